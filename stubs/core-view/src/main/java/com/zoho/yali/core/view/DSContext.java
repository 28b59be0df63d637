package com.zoho.yali.core.view;

/**
 * Stand-in for the framework's query context, which each data source extends with its own.
 */
public class DSContext {
}
