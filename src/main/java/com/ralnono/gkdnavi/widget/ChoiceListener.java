package com.ralnono.gkdnavi.widget;

/**
 * Listener of a settings choice; the settings screen creates one and has not used it yet.
 */
public class ChoiceListener {
}
