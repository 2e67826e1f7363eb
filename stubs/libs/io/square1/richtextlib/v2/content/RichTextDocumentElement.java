package io.square1.richtextlib.v2.content;

/**
 * Stand-in for the richtextlib library's RichTextDocumentElement: a piece of styled text. It holds
 * the text given to it.
 */
public class RichTextDocumentElement {

    private final CharSequence text;

    public RichTextDocumentElement(CharSequence text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return String.valueOf(text);
    }
}
