/*
 * Chainable holder for one list row: an image and on/off icon ids, a title and value, a selected
 * flag and a rich text element. Every setter returns this, so a row can be built in one
 * expression.
 */
package com.oblalio.marsus.models;

import io.square1.richtextlib.v2.content.RichTextDocumentElement;

public class RvItems {
    /**
     * All three are plain ints that stay 0 until set.
     */
    private int img, onIcon, offIcon;
    private String title, value;
    /**
     * Starts false; only setSelected changes it.
     */
    private boolean selected;
    private RichTextDocumentElement textElement;

    public int getImg() {
        return img;
    }

    public RvItems setImg(int img) {
        this.img = img;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public RvItems setTitle(String title) {
        this.title = title;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public RvItems setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public String getValue() {
        return value;
    }

    public RvItems setValue(String value) {
        this.value = value;
        return this;
    }

    public RichTextDocumentElement getTextElement() {
        return textElement;
    }

    public RvItems setTextElement(RichTextDocumentElement textElement) {
        this.textElement = textElement;
        return this;
    }

    public int getOnIcon() {
        return onIcon;
    }

    public RvItems setOnIcon(int onIcon) {
        this.onIcon = onIcon;
        return this;
    }

    public int getOffIcon() {
        return offIcon;
    }

    public RvItems setOffIcon(int offIcon) {
        this.offIcon = offIcon;
        return this;
    }
}
