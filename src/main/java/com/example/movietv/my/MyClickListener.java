/*
 * Forwards clicks to a target chosen by an integer type. Types 0 and 1 pass a string payload to
 * the number-keyboard or search-input listener set on the owning adapter, and do nothing when that
 * listener is null. Type 2 runs a wrapped click listener and then dismisses a Snackbar. Any other
 * type reports an item click to a MultiItemTypeAdapter.
 */
package com.example.movietv.my;

import android.view.View;

import com.example.movietv.search.SearchInputAdapter;
import com.example.movietv.view.NumberKeyboardPopup;
import com.google.android.material.snackbar.Snackbar;
import com.lxj.easyadapter.MultiItemTypeAdapter;
import com.lxj.easyadapter.ViewHolder;

public final class MyClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;
    public final Object payload;

    public MyClickListener(Object owner, Object payload, int type) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                NumberKeyboardPopup.OnNumberKeyClickListener onNumberKeyClickListener = ((NumberKeyboardAdapter) this.owner).numberKeyClickListener;
                if (onNumberKeyClickListener != null) {
                    onNumberKeyClickListener.onNumberKeyClick((String) this.payload);
                    return;
                }
                return;
            case 1:
                // The listener is looked up at click time, so one set after this object is built
                // still receives the click.
                SearchInputAdapter.OnSearchInputClickListener onSearchInputClickListener = ((SearchInputAdapter) this.owner).searchInputClickListener;
                if (onSearchInputClickListener != null) {
                    onSearchInputClickListener.onSearchInputClick((String) this.payload);
                    return;
                }
                return;
            case 2:
                ((View.OnClickListener) this.payload).onClick(view);
                ((Snackbar) this.owner).dismiss();
                return;
            default:
                MultiItemTypeAdapter.OnItemClickListener onItemClickListener = ((MultiItemTypeAdapter) this.owner).getOnItemClickListener();
                if (onItemClickListener != null) {
                    // The holder's position is read at click time, so it reflects any inserts or
                    // removals since binding.
                    onItemClickListener.onItemClick(view, (ViewHolder) this.payload, ((ViewHolder) this.payload).getAdapterPosition());
                }
                return;
        }
    }
}
