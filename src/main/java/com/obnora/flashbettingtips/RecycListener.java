/*
 * Callback a row holder invokes with the tapped view and its adapter position.
 */
package com.obnora.flashbettingtips;

import android.view.View;

public interface RecycListener {
    public void onClick(View v, int pos);
}
