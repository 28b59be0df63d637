package com.zoho.yali.config;

/**
 * Stand-in for the framework's UI control config: it is handed through, nothing of it is read.
 */
public class UicontrolConfig {
}
