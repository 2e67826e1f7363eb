package com.oblalio.marsus;

/**
 * <p>
 * Base url of the server the client talks to.
 */

public class GlobalVariables {
    public static String URL = "http://hub-server.example:9090";
}
