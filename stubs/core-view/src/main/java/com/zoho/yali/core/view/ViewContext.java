package com.zoho.yali.core.view;

import com.zoho.yali.config.ViewConfig;

/**
 * Stand-in for the framework's view context: the view's name, request parameters and config.
 */
public record ViewContext(String viewName, ViewParameters viewParameters, ViewConfig viewConfig) {
}
