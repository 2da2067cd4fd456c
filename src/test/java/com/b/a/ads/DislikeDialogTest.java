/*
 * Checks that DislikeDialog flattens its words into one list, putting a word's options in place of
 * any word that has them. It also checks that clicking a row hands that word to the listener and
 * closes the dialog.
 */
package com.b.a.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ad.resources.R;
import com.bytedance.sdk.openadsdk.FilterWord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DislikeDialogTest {

    @Test
    public void listsTheLeafWordsAndHandsThePickToTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FilterWord nested = new FilterWord("2", "nested");
        nested.addOption(new FilterWord("21", "leaf one"));
        nested.addOption(new FilterWord("22", "leaf two"));
        List<FilterWord> picked = new ArrayList<>();
        // plain has no options and stays; nested has two, so the expected rows are plain, leaf one
        // and leaf two.
        DislikeDialog dialog = new DislikeDialog(activity, Arrays.asList(new FilterWord("1", "plain"), nested));
        dialog.setListener(picked::add);

        dialog.show();
        ListView list = dialog.findViewById(R.id.lv_dislike_custom);
        ListAdapter adapter = list.getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            shown.add(((FilterWord) adapter.getItem(i)).getName());
        }
        assertEquals(Arrays.asList("plain", "leaf one", "leaf two"), shown);
        assertTrue(dialog.isShowing());

        // Position 2 is leaf two; the click is given a real row view built by the adapter.
        list.performItemClick(adapter.getView(2, null, list), 2, 2);

        assertFalse(dialog.isShowing());
        assertEquals("leaf two", picked.get(0).getName());
    }
}
