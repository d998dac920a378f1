/*
 * Reuses AnouncViewer's screen. It swaps the resource id in an initializer, which runs before
 * onCreate reads it.
 */
package com.obnora.flashbettingtips;

/**
 * Shows the subscription terms.
 */
public class termViewer extends AnouncViewer {
    {
        text = R.string.terms;
    }
}
