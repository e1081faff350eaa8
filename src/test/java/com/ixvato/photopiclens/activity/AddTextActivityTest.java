/*
 * Robolectric tests of AddTextActivity. setUp clears the shared bitmap and opens the screen
 * through Screens.start. Tests type into edtText, drive the font, keyboard, colour and done
 * buttons, and check the font panel's visibility, the soft keyboard and the bitmap that done
 * leaves in BitmapUtils.sharedBitmap.
 */
package com.ixvato.photopiclens.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.util.BitmapUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The text screen, started with a plain intent, renders its text into the shared bitmap. */
@RunWith(RobolectricTestRunner.class)
public class AddTextActivityTest {

    private AddTextActivity screen;
    private EditText text;
    private View panel;

    @Before
    public void setUp() {
        // Cleared so that a bitmap left by another test cannot satisfy the done check.
        BitmapUtils.sharedBitmap = null;
        screen = Screens.start(AddTextActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddTextActivity.class));
        text = screen.findViewById(R.id.edtText);
        panel = screen.findViewById(R.id.layout_font);
    }

    private void click(int id) {
        Screens.click(screen, id);
    }

    @Test
    public void fontKeyboardColourAndDoneRenderTheText() {
        text.setText("Hello");
        click(R.id.btFont);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ListView fonts = screen.findViewById(R.id.lvFont);
        assertEquals(1, fonts.getAdapter().getCount());
        // The row is built straight from the adapter, so its label can be read without layout.
        View row = fonts.getAdapter().getView(0, null, fonts);
        assertEquals("Serif", ((TextView) row.findViewById(R.id.view_font_tv)).getText().toString());
        fonts.performItemClick(row, 0, 0);
        // Choosing the font sets the item's own Typeface instance on the edit text.
        assertSame(screen.fontItems.get(0).getTypeface(), text.getTypeface());

        click(R.id.btKeyboard);
        assertEquals(View.GONE, panel.getVisibility());
        InputMethodManager imm = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Keyboard hides the panel and shows the soft input; colour does the reverse.
        assertTrue(shadowOf(imm).isSoftInputVisible());

        click(R.id.btColor);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertFalse(shadowOf(imm).isSoftInputVisible());

        click(R.id.btDone);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Done renders the edit text, at its laid-out size, into sharedBitmap.
        assertEquals(text.getWidth(), BitmapUtils.sharedBitmap.getWidth());
        assertEquals(text.getHeight(), BitmapUtils.sharedBitmap.getHeight());
    }

    @Test
    public void blankTextKeepsTheScreenOpen() {
        text.setText("   ");
        click(R.id.btFont);
        click(R.id.btDone);
        assertEquals(View.GONE, panel.getVisibility());
        // Whitespace-only text counts as blank: done closes the font panel but keeps the screen
        // open.
        assertFalse(screen.isFinishing());
    }
}
