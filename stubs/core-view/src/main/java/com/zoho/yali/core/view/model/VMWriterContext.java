package com.zoho.yali.core.view.model;

import java.util.HashMap;

/**
 * Stand-in for the framework's writer context: what the writers share, by key, such as the JSON
 * generator under "JSONGENERATOR".
 */
public class VMWriterContext extends HashMap<String, Object> {
}
