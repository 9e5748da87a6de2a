/*
 * Opens LinkDetailActivity for a tapped row of the MoneyRequestFragment link list, passing that
 * row's UniqueLink serialized by Gson to JSON under the extra "link". It indexes the fragment's
 * links list by the tapped position, so that list must hold the same items in the same order as
 * the adapter shows.
 */
package com.rentetor.rentetor.fragments.paymentlink;

import android.content.Intent;
import android.view.View;

import com.rentetor.rentetor.LinkDetailActivity;
import com.rentetor.rentetor.model.web.responses.UniqueLink;
import com.google.gson.Gson;

import adapters.RecyclerTouchListener;

/**
 * Manage actions from RecyclerTouchListener interface.
 */
public final class LinkItemClickListener implements RecyclerTouchListener.ItemClickListener {
    public final MoneyRequestFragment fragment;

    @Override
    public final void onItemClick(View view, int position) {
        MoneyRequestFragment fragment = this.fragment;
        int requestCode = MoneyRequestFragment.REQUEST_NONE;
        // Negative positions are ignored, and a position past the end of links would throw.
        if (position >= 0) {
            UniqueLink link = fragment.links.get(position);
            Gson gson = new Gson();
            String linkTxt = gson.toJson(link);
            Intent intent = new Intent(fragment.context, LinkDetailActivity.class);
            intent.putExtra("link", linkTxt);
            // Started through the fragment, so the result returns to
            // MoneyRequestFragment.onActivityResult with request code 282.
            fragment.startActivityForResult(intent, 282);
        }
    }

    public LinkItemClickListener(MoneyRequestFragment fragment) {
        this.fragment = fragment;
    }
}
