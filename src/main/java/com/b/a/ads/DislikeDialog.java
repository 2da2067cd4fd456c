/*
 * Shows an ad's dislike filter words as one flat, clickable list. The constructor flattens any
 * nested options once into flatFilterWords. onCreate binds the list view from the layout to an
 * adapter over that list. A tap dismisses the dialog and passes the chosen word to the listener
 * given to setListener.
 */
package com.b.a.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ad.resources.R;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;

import java.util.ArrayList;
import java.util.List;

public class DislikeDialog extends TTDislikeDialogAbstract {
    final List<FilterWord> flatFilterWords;
    private FilterWordListener listener;

    public DislikeDialog(Context context, List<FilterWord> filterWords) {
        super(context);
        this.flatFilterWords = flattenWords(filterWords);
    }


    /**
     * Flattens depth first: a word that has second-level options is replaced by its leaf options,
     * so [A, B{B1, B2}] becomes [A, B1, B2]. A null list yields an empty list.
     */
    private List<FilterWord> flattenWords(List<FilterWord> words) {
        final List<FilterWord> result = new ArrayList<>();
        if (words != null) {
            for (FilterWord word : words) {
                if (word.hasSecondOptions()) {
                    result.addAll(flattenWords(word.getOptions()));
                } else {
                    result.add(word);
                }
            }
        }
        return result;
    }

    public void setListener(FilterWordListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    class FilterWordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // flattenWords always returns a list, so in practice this reports its size.
            return flatFilterWords == null ? 0 : flatFilterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return flatFilterWords == null ? null : flatFilterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds a new TextView for every row without reusing convertView, showing the word's name
         * centered in black with 40px padding.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final FilterWord word = (FilterWord) getItem(position);
            final TextView txtView = new TextView(getContext());
            txtView.setPadding(40, 40, 40, 40);
            txtView.setTextColor(Color.BLACK);
            txtView.setGravity(Gravity.CENTER);
            txtView.setText(word.getName());
            return txtView;
        }
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // Points at the list view in the layout from getLayoutId, the same id that onCreate looks
        // up.
        return new int[]{R.id.lv_dislike_custom};
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TTDislikeListView listView = findViewById(R.id.lv_dislike_custom);
        listView.setAdapter(new FilterWordAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the listener runs. If the item lookup throws, the
                // listener is still called, but with null.
                dismiss();
                if (listener != null) {
                    FilterWord word = null;
                    try {
                        word = (FilterWord) parent.getAdapter().getItem(position);
                    } catch (Throwable ignore) {
                    }
                    listener.onWordSelected(word);
                }
            }
        });
    }

    public interface FilterWordListener {
        void onWordSelected(FilterWord word);
    }
}
