/*
 * Callback that receives the tapped view and its adapter position.
 */
package com.seltetix.create.app.v2.estore;

import android.view.View;

public interface CustomItemClickListener {
        void onItemClick(View v, int position);
}
