/*
 * A Spinner form control whose options come from one comma-separated string, with the chosen
 * option's text kept in selectValue as the input value. initView must run before the other
 * methods, since it builds the option list, the adapter and the listener that keeps selectValue in
 * step with the spinner. Optional bitmaps give each drop-down row an image, optional colors tint
 * the drop-down rows, and a right icon can be drawn on the collapsed view. Validation is passed to
 * an optional IValiator.
 */
package com.ixradex.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixradex.component.validator.IValiator;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class ExiuSpinnerCtrl extends Spinner implements IExiuControl<String> {
	
	private static final String CHILD_SEP = ",";

	/**
	 * Null until initView runs, then the first option.
	 */
	private String selectValue = null;

	private List<String> data;
	
	private Drawable rightIconId;

	private String values = null;
	
	private IValiator validator;
	
    private Integer mColor;
    private Integer mColorText;
    private MyArrayAdapter myArrayAdapter;
    private boolean m_rightIcon=false;
    private List<Bitmap> listBitMap;
    public ExiuSpinnerCtrl(Context context) {
        super(context);
    }
    public ExiuSpinnerCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	@Override
	public void cleanInput() {
		// Resets to the first option, and does nothing before initView.
		if (null != data) {
			setInputValue(data.get(0));
		}
	}
	@Override
	public String getInputValue() {
		return selectValue;
	}

	public void initView(String value) {
		initView(value, null, true);
	}
    /**
     * Colors apply only to drop-down rows, and this overload uses no bitmaps and keeps the right
     * icon.
     */
    public void initView(String value ,int color,int  colorText) {
       	this.mColor = color;
    	this.mColorText = colorText;
    	initView(value, null, true);
    }
	
	public void initView(String value, List<Bitmap> bitmap, boolean rightIcon) {
		this.values = value;
		this.listBitMap = bitmap;
		m_rightIcon= rightIcon;

		data = new ArrayList<String>();
		// "A,,B" gives options A, an empty one and B, while String.split drops trailing empty
		// parts, so "A,B," gives only A and B.
		for (int i = 0; i < value.split(CHILD_SEP).length; i++) {
			String text = value.split(CHILD_SEP)[i];
			data.add(text);
		}
		
		// Preset so getInputValue has a value before the spinner reports any selection.
		selectValue = data.get(0);// 初始化选中值
		myArrayAdapter= new MyArrayAdapter(getContext(),value.split(CHILD_SEP));
		setAdapter(myArrayAdapter);
		
		this.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions match data because the adapter's array comes from the same split.
				selectValue = data.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	public void setEditable(boolean editable) {
		setEnabled(editable);
	}

	@Override
	public void setInputValue(String v) {
		// Each matching index is selected in turn, so with duplicate options the last match wins.
		// A value matching nothing leaves the selection unchanged, and selectValue changes only
		// when the listener fires.
		for (int i = 0; i < values.split(CHILD_SEP).length; i++) {
			if (values.split(CHILD_SEP)[i].equals(v))
				setSelection(i);
		}
	}

	@Override
	public void setValiator(IValiator v) {
		this.validator = v;
	}
	public void setRightIcon(Drawable rightIconId) {
		this.rightIconId = rightIconId;
		// Before initView the icon is only stored, and the adapter picks it up once it is built.
		if(myArrayAdapter!=null)
			myArrayAdapter.notifyDataSetChanged();
	}
	@Override
	public String validateCtrlInput() {
		// With no validator the result is null.
		return null != validator ? validator.validateInput() : null;
	}
	  private class MyArrayAdapter extends ArrayAdapter<String> {
          private String[] dataArray; 
          private Context m_Context;
          public MyArrayAdapter(Context context, String[] stringArray) {
             super(context, R.layout.component_exiu_spinner, stringArray);
             m_Context = context;
             dataArray = stringArray;
          }
        	  
          @Override
          public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(m_Context).inflate(R.layout.component_exiuspinnerctrl_downlayout, null);
            
            if( mColor != null ){
    		   view.setBackgroundColor(mColor);
            }
            TextView tv_name =(TextView) view.findViewById(R.id.tv_name);
            ImageView iv_img =(ImageView) view.findViewById(R.id.iv_img);
            LinearLayout leftlayout =(LinearLayout)view.findViewById(R.id.leftlayout);
            // Bitmaps are indexed by option position, so the list needs at least one bitmap per
            // option.
            if(listBitMap != null){
            	iv_img.setImageBitmap(listBitMap.get(position));
            	leftlayout.setVisibility(View.VISIBLE);
            }
           
            if(mColorText != null )
               tv_name.setTextColor(mColorText);
            tv_name.setText(dataArray[position]);
            return view;
          }
          
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(m_Context);
				convertView = inflater.inflate(R.layout.component_exiu_spinner, parent, false);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.text1);
			// With rightIcon false the drawables are cleared, but a stored rightIconId is still
			// applied below.
			if(!m_rightIcon){
				tv.setCompoundDrawables(null, null, null, null);
			}
			if(rightIconId!=null){
				 tv.setCompoundDrawables(null, null, rightIconId, null);
			}
			tv.setText(dataArray[position]);
			// The collapsed text is always black, because mColorText tints only the drop-down
			// rows.
			tv.setTextColor(Color.BLACK);
			return convertView;
		}
    }
	@Override
	public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {
		
	}
}
