/*
 * A form control that shows a chosen list of store labels and lets the user change it through a
 * dialog. Tapping the main area builds an ExiuSelectDialog holding a MerLabelView. When the dialog
 * is dismissed, the view's pass list replaces the held value and the label adapter redraws. The
 * same list is what getInputValue returns and what setInputValue overwrites. Validation is handed
 * to an optional IValiator set from outside.
 */
package com.ixradex.component;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.custom.vg.list.CustomAdapter;
import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.ixradex.R;
import com.ixradex.component.validator.IValiator;
import com.ixradex.model.storelabel.StoreLabelViewModel;
import com.ixradex.view.MerLabelView;

import java.util.ArrayList;
import java.util.List;

public class ExiuLabelCtrl extends LinearLayout implements IExiuControl<List<StoreLabelViewModel>>{
    
    private Context mContext;
    
    /**
     * Held by reference and read directly by the adapter. setInputValue and the dialog's dismiss
     * callback both replace it whole rather than copying into it.
     */
    private List<StoreLabelViewModel> mValueData=new ArrayList<StoreLabelViewModel>();
    

    private View mDetailLayout;
    private View mParentView;
    private MyCustomAdapter mAdapter;
    private CustomListView mListView;
    
    private View mMainLayout;
    private IValiator validator;

    public ExiuLabelCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        // Inflating with this as root attaches the layout to the control, so the returned view is
        // the control itself and the lookups below search its children.
        mParentView = LayoutInflater.from(getContext()).inflate(
                R.layout.component_exiu_label_ctrl, this);
        mMainLayout =  mParentView.findViewById(R.id.main_layout);
        mDetailLayout =  mParentView.findViewById(R.id.detail_layout);
        mListView = (CustomListView)mParentView.findViewById(R.id.custom_list_view);
        mAdapter = new MyCustomAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
            }
        });
        
        mMainLayout.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                showLabelView();
            }
        });
    }
    
    
    private void showLabelView(){
        final ExiuSelectDialog dialog=new ExiuSelectDialog(mContext,R.style.Transparent);
        final MerLabelView view=new MerLabelView(mContext,dialog);
        dialog.setContentView(view);
        dialog.show();
        // The listener is attached after show(), but it still runs on the later dismissal. That is
        // the only point where the dialog's result is read back.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dia) {
                // Whatever the label view reports as its pass list becomes the control's value,
                // including null. getCount treats null as zero rows.
                mValueData=view.getPassList();
                mAdapter.notifyDataSetChanged();
            }
        });
        
    }
    
    private class MyCustomAdapter extends CustomAdapter
    {
        @Override
        public int getCount() {
            // Null-guarded because the dialog callback may store a null list.
            return mValueData != null ? mValueData.size() : 0;
        }

        @Override
        public String getItem(int position) {
            return mValueData.get(position).getName();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is inflated fresh and shows only the label's name. convertView is not
            // reused.
            View view = LayoutInflater.from(getContext()).inflate(
                    R.layout.component_exiu_label_ctrl_item, null);
            TextView tv=(TextView)view.findViewById(R.id.component_exiu_label_ctrl_item_tv);
            tv.setText(mValueData.get(position).getName());
            return view;
        }
        
    }
    
    public View getClickButton() {
        return mMainLayout;
    }


    @Override
    public List<StoreLabelViewModel> getInputValue() {
        return mValueData;
    }


    @Override
    public void cleanInput() {
        
    }


    @Override
    public void setInputValue(List<StoreLabelViewModel> v) {
        // On null or empty input only the detail area is hidden. The list already held stays as it
        // was and the adapter is not notified.
        if (v == null || v.isEmpty()) {
            mDetailLayout.setVisibility(View.GONE);
        } else {
            mDetailLayout.setVisibility(View.VISIBLE);
            mValueData = v;
            
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void setEditable(boolean editable) {
        
    }


    @Override
    public void setValiator(IValiator v) {
        validator=v;
    }


    @Override
    public String validateCtrlInput() {
        // With no validator set the result is null. Otherwise the validator's message is passed
        // through unchanged.
        return validator != null ? validator.validateInput() : null;
    }


    @Override
    public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {
        
    }
}
