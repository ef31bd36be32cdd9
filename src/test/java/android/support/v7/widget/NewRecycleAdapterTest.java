package android.support.v7.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.obbetia.ui.newrecycleview.NewRecycleAdapterItem;
import com.obbetia.ui.newrecycleview.NewRecycleViewHolder;
import com.obbetia.ui.newrecycleview.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewRecycleAdapterTest {

    @Test
    public void withoutABoundaryListenerDirectionKeysLoadOnceAndLeaveFocusToTheList() {
        NewRecycleAdapter<String> adapter = new NewRecycleAdapter<String>(Arrays.asList("a", "b"), 1) {
            @Override
            public NewRecycleAdapterItem<String> onCreateItem(Object type) {
                return null;
            }
        };
        final List<String> loads = new ArrayList<>();
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View v, int idx, int total) {
                loads.add("more");
            }

            @Override
            public void onLoadPre(View v, int idx, int total) {
                loads.add("pre");
            }
        });
        final List<View> clicks = new ArrayList<>();
        View item = new View(RuntimeEnvironment.getApplication());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(10, 10);
        params.mViewHolder = new NewRecycleViewHolder<String>(item);
        item.setLayoutParams(params);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add(v);
            }
        });

        int[] keys = {KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT};
        for (int key : keys) {
            assertFalse(adapter.onKeyListener.onKey(item, key, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
        }
        assertEquals(Arrays.asList("pre", "more", "pre", "more"), loads);
        assertEquals(0, clicks.size());

        assertTrue(adapter.onKeyListener.onKey(item, KeyEvent.KEYCODE_BUTTON_A,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A)));
        assertEquals(1, clicks.size());
    }
}
