/*
 * Text-styling screen. The user types into an EditText and switches between the soft keyboard and
 * a style panel sized to the measured keyboard height. A typeface is picked from a list built from
 * every entry under the fonts asset folder. Font, color and done ignore blank text, and done hides
 * the keyboard before rendering the field to a bitmap.
 */
package com.ixvato.photopiclens.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.adapter.FontAdapter;
import com.ixvato.photopiclens.model.FontItem;
import com.ixvato.photopiclens.util.BitmapUtils;
import com.ixvato.photopiclens.util.FileManager;
import com.ixvato.photopiclens.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Text styling screen. On done, the rendered EditText is passed back through
 * BitmapUtils.sharedBitmap, not through the result intent.
 */
public class AddTextActivity extends BaseActivity
{
	@BindView(R.id.edtText)EditText edtText;
	String[] fontFiles;
	ArrayList<FontItem> fontItems = new ArrayList<FontItem>();
	@BindView(R.id.lvFont)ListView mLvFont;
	@BindView(R.id.layout_font)LinearLayout layoutStyle;
	FontAdapter	fontAdapter;
	int keyboardHeight;
	View contentView;
	
	/**
	 * Draws the view at its current laid-out size onto a new ARGB_8888 bitmap. Returns null before
	 * layout, when width or height is zero, or when an Exception is thrown. For example, a 600×200
	 * view gives a 480,000-byte bitmap at 4 bytes per pixel.
	 */
	public static Bitmap captureTextBitmap(EditText text)
	{
		try
		{
	    if (text == null || text.getWidth() <= 0 || text.getHeight()<=0) {
	        return null;
	    }
	    final Bitmap bitmap = Bitmap.createBitmap(text.getWidth(),
	            text.getHeight(), Bitmap.Config.ARGB_8888);
	    final Canvas canvas = new Canvas(bitmap);
	    text.draw(canvas);
	    return bitmap;
		}
		catch (Exception e){
		    e.printStackTrace();
		    return null;
        }
	}
	
	/**
	 * Builds one FontItem per asset entry, with a Typeface loaded from that path. Each entry must
	 * contain a '/', because index 1 of the split is taken as the file name; fonts/Roboto.ttf
	 * gives Roboto.ttf and base name Roboto. Items are appended to fontItems, so a second call
	 * duplicates the list.
	 */
	public void loadFonts()
	{
		fontFiles = FileManager.listAssets(this, "fonts");
		for (int i = 0; i < fontFiles.length; i++)
		{
            FontItem fontItem = new FontItem();
            String fontPath = fontFiles[i];
            String fileName = fontPath.split("/")[1];
			String fontName = fileName.split(Pattern.quote("."))[0];
            fontItem.setName(fontPath);
			fontItem.setLabel(fileName);
            fontItem.setPath(fontName);
            fontItem.setTypeface(Typeface.createFromAsset(getAssets(), fontPath));
            fontItems.add(fontItem);
		}

	}

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_add_text);
	ButterKnife.bind(this);
	getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
	contentView = getWindow().getDecorView().findViewById(android.R.id.content);
	
	  final ViewTreeObserver observer= contentView.getViewTreeObserver();

	    final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener(){

	        @Override
	        public void onGlobalLayout() {           
	        	 Rect r = new Rect();
	        	    View rootView = getWindow().getDecorView();
	        	    rootView.getWindowVisibleDisplayFrame(r);
	        	    // Root minus content minus status bar. Only a result above 150 px detaches the
	        	    // listener, which leaves that last value in keyboardHeight for the style
	        	    // panel.
	        	    keyboardHeight = rootView.getRootView().getHeight()-contentView.getHeight()-getStatusBarHeight();
	        	    // stop listening once the keyboard height has been measured
	        	    if(keyboardHeight > 150)
	        	        contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	        }
	    };

	    observer.addOnGlobalLayoutListener(globalLayoutListener);

		edtText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Once a style button has made the field non-focusable, tapping the field brings
				// the keyboard back through the same path as the keyboard button.
				if(edtText.isFocusable()==false){
					onKeyboardClicked();
				}
			}
		});

		loadFonts();

		fontAdapter = new FontAdapter(this, fontItems);
		
		mLvFont.setAdapter(fontAdapter);
		
		mLvFont.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				edtText.setTypeface(fontItems.get(position).getTypeface());
			}
        });
    }
	
	public int getStatusBarHeight() {
		  int result = 0;
		  int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		  if (resourceId > 0) {
		      result = getResources().getDimensionPixelSize(resourceId);
		  }
		  return result;
		}

	/**
	 * setFocusableInTouchMode(true) also sets focusable again, which undoes setFocusable(false)
	 * from the style buttons.
	 */
	@OnClick(R.id.btKeyboard)void onKeyboardClicked()
	{
		KeyboardUtils.toggleKeyboard(this,edtText);
		edtText.setFocusableInTouchMode(true);
		layoutStyle.setVisibility(View.GONE);
	}
    @OnClick(R.id.btFont)void onFontClicked()
	{
	    if (edtText.getText().toString().trim().length()<=0) return;

		KeyboardUtils.hideKeyboard(this);
		edtText.setFocusable(false);
		layoutStyle.setVisibility(View.VISIBLE);
		// The panel takes the last measured keyboardHeight, so it fills the space the keyboard
		// occupied.
		layoutStyle.getLayoutParams().height=keyboardHeight;
	}
    @OnClick(R.id.btColor)void onColorClicked()
	{
	    // Same steps as onFontClicked, opening the same layout_font panel.
	    if (edtText.getText().toString().trim().length()<=0) return;
		KeyboardUtils.hideKeyboard(this);
		edtText.setFocusable(false);
		layoutStyle.setVisibility(View.VISIBLE);
		layoutStyle.getLayoutParams().height=keyboardHeight;
	}
	@OnClick(R.id.btDone)void onDoneClicked(){
	    if (edtText.getText().toString().trim().length()<=0) return;
		KeyboardUtils.hideKeyboard(this);
		edtText.setFocusable(false);
		layoutStyle.setVisibility(View.VISIBLE);
		layoutStyle.getLayoutParams().height=keyboardHeight;
		
		// captureTextBitmap may return null; that null is still stored and RESULT_OK is still
		// sent.
		BitmapUtils.sharedBitmap=captureTextBitmap(edtText);
		
		setResult(RESULT_OK);
		finish();
	}
	@OnClick(R.id.btBack)void onBackClicked(){
		KeyboardUtils.hideKeyboard(this);
		finish();
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
	}

}
