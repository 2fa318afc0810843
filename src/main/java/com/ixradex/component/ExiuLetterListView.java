/*
 * A two-level picker that lists an item's children grouped under alphabetic headers, with a letter
 * sidebar for jumping and an optional grid of "hot" items on top. dataTreatment flattens the
 * children into one list of letter-header nodes followed by their items, and records which letters
 * occur. Taps on a hot cell or a list row go through doHotOrListItemClick. That method either
 * drills into a child's own list via createView, toggles the node in a multi-select model, or
 * replaces the single selection and closes the dialog. Selection state lives in m_ItemModel, so
 * both adapters read it there and are refreshed together by notifyData.
 */
package com.ixradex.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.custom.vg.list.CustomAdapter;
import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.custom.vg.list.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class ExiuLetterListView extends ExiuSelectViewBase implements AdapterView.OnItemClickListener{
    private MyHotAdapter mHotAdatper;
    private MyListAdapter mListAdapter;
    private ListView mListView;

    /**
     * Flat display list: for each letter that has children, a synthetic header node whose node is
     * the letter, followed by those children in their original order.
     */
    private List<SelectItemModel> mModelList = new ArrayList<SelectItemModel>();
    private List<SelectItemModel> mHotlist=new ArrayList<SelectItemModel>();
    /**
     * Letters that received a header in mModelList. The sidebar hides the others, and only these
     * can be jumped to.
     */
    private List<String> mHitLetters=new ArrayList<String>();
    
    private TextView mtextView;
    
    private static final int TYPE_LETTER=1;
    private static final int TYPE_CONTENT=2;
    
    /**
     * The last child that was drilled into, used only to tint its row.
     */
    private SelectItemModel mClickItemModel;
    
    /**
     * Sidebar and grouping order. A child whose first letter matches no entry here,
     * case-insensitively, is left out of mModelList entirely.
     */
    private static String[] LETTER = {"#", "A", "B", "C", "D", "E", "F", "G", "H",
        "I", "J", "K", "L", "M", "N",
        "O", "P", "Q", "R", "S", "T",
        "U", "V", "W", "X", "Y", "Z"};
    
    public ExiuLetterListView(Context context) {
        super(context);
    }

    @Override
    public void initView(SelectItemModel selectItemModel) {
        m_ItemModel = selectItemModel;
        // The dialog is told which view shows this model before the data is built and the layout
        // inflated.
        m_ItemModel.getDisplayDialog().setContentSelectView(this,m_ItemModel);
        // Must run before addHotView, because the hot header is added only when mHotlist is
        // non-empty.
        dataTreatment();
        View parentView = LayoutInflater.from(getContext()).inflate(
                R.layout.component_exiuletter_ex_view_letter_list,
                this);
        
        mListView = (ListView)parentView.findViewById(R.id.viewVLetterList);
        addHotView();
        mListAdapter = new MyListAdapter();
        mListView.setAdapter(mListAdapter);
        
        ListView mLetterList = (ListView)parentView.findViewById(R.id.viewVLetterScroller);
        mLetterList.setAdapter(new MyLetterAdapter());
        mLetterList.setOnItemClickListener(this);
        
        mtextView = (TextView)parentView.findViewById(R.id.txSelectIndex);
        
    }
    
    private void addHotView() {
        // With no hot children no header is added, so getHeaderViewsCount is 0 and the sidebar
        // jump offsets need no correction.
        if (mHotlist.size() > 0) {
            View headerView = LayoutInflater.from(getContext()).inflate(
                    R.layout.component_exiuletter_ex_view_item_car_brand_hov, null);
            mListView.addHeaderView(headerView);
            CustomListView hotListView=(CustomListView)headerView.findViewById(R.id.lytHotBrands);
            hotListView.setDividerHeight(15);
            hotListView.setDividerWidth(15);
            mHotAdatper=new MyHotAdapter();
            hotListView.setAdapter(mHotAdatper);
            hotListView.setOnItemClickListener(new OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    // The hot grid's positions index mHotlist directly, independent of the main
                    // list.
                    SelectItemModel selectNode=mHotlist.get(position);
                    doHotOrListItemClick(selectNode);
                }
            });
            hotListView.setOnItemLongClickListener(new OnItemLongClickListener()
            {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent,
                        View view, int position, long id) {
                    return false;
                }
            });
        }
    }
    
    private int dp2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, 40 dp at density
        // 2.0 gives 80.5, which becomes 80.
        return (int) (dpValue * scale + 0.5f);
    }
    
    private void doHotOrListItemClick(SelectItemModel selectNode) {
        // A non-null child list marks a branch. The node gets this model as parent and this view
        // as its select view, then a new level is opened for it.
        if (selectNode.getChildList() != null) {
            selectNode.setParentModel(m_ItemModel);
            selectNode.setSelectView(this);
            createView(selectNode);
            mClickItemModel=selectNode;
        } else {
            if (m_ItemModel.isMulti()) {
                if (m_ItemModel.isNodeSelected(selectNode)) {
                    // 移除
                    m_ItemModel.removeSelectNode(selectNode);
                } else {
                    // 添加
                    m_ItemModel.addSelectNode(selectNode);
                }
            } else {
                // In single-select mode an already selected node is kept as is. The dialog is
                // dismissed either way.
                if (!m_ItemModel.isNodeSelected(selectNode)) {
                    m_ItemModel.clearSelectList();
                    m_ItemModel.addSelectNode(selectNode);
                }
                dismissDialog(true);
            }
        }
        // Redraws both the hot grid and the main list, so check marks stay in step wherever the
        // selection changed.
        notifyData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        boolean hit=false;
        int postion=0;
        // Finds the first entry whose text equals the tapped letter, which is that letter's
        // header. The position is the sidebar's, so it indexes LETTER.
        for(int i=0;i<mModelList.size();i++){
            if(LETTER[position].equals(mModelList.get(i).getNode().toString())){
                postion=i;
                hit=true;
                break;
            }
        }
        if(hit){
            mtextView.setText(LETTER[position]);
            mtextView.setVisibility(View.VISIBLE);
            // Shows the letter overlay and hides it again 2000 ms later on a handler bound to the
            // current thread.
            Handler handler = new Handler();  
            handler.postDelayed(new Runnable() {  
                @Override  
                public void run() {  
                    mtextView.setVisibility(View.GONE);  
                }  
            }, 2000);
            // Header views occupy the first list positions. For example, if mModelList is [A, a1,
            // a2, C, c1] and the hot header is present, tapping C finds index 3 and selects list
            // position 4.
            mListView.setSelection(postion + mListView.getHeaderViewsCount());
        }
    }
    
    private void dataTreatment() {
        // Hot children are collected in child-list order and also appear again under their letter
        // in the main list.
        for(SelectItemModel temp:m_ItemModel.getChildList()){
            if(temp.isHot()){
                mHotlist.add(temp);
            }
        }
        mModelList.clear();
        for(int i=0;i<LETTER.length;i++){
            // isAdd ensures one header per letter, inserted just before the first matching child.
            boolean isAdd=false;
            for(int j=0;j<m_ItemModel.getChildList().size();j++){
                if(LETTER[i].equalsIgnoreCase(m_ItemModel.getChildList().get(j).getFirstLetter())){
                    if(!isAdd){
                        SelectItemModel temp=new SelectItemModel();
                        temp.setNode(LETTER[i]);
                        isAdd=true;
                        mModelList.add(temp);
                        mHitLetters.add(LETTER[i]);
                    }
                    mModelList.add(m_ItemModel.getChildList().get(j));
                }
            }
        }
    }
    
    private void notifyData() {
        if(mHotAdatper!=null)
            mHotAdatper.notifyDataSetChanged();
        if(mListAdapter!=null)
            mListAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void refreshView(SelectItemModel selectItemModel) {
        // Only a null argument triggers a redraw here. A non-null model is not applied by this
        // view.
        if (selectItemModel == null) {
            notifyData();
        }
    }
    
    private class MyHotAdapter extends CustomAdapter {
        public int getCount() {
            return mHotlist.size();
        }

        public String getItem(int position) {
            return mHotlist.get(position).getNode().toString();
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            MyHotAdapter.ViewHolder holder;
            if (convertView == null) {
                holder = new MyHotAdapter.ViewHolder();
                convertView = View
                        .inflate(getContext(),
                                R.layout.component_exiuletter_ex_view_item_car_brand_hov_sub_multi,
                                null);
                holder.text = (TextView) convertView.findViewById(R.id.text);
                holder.check = (ImageView) convertView.findViewById(R.id.check);
                convertView.setTag(holder);
            } else {
                holder = (MyHotAdapter.ViewHolder) convertView.getTag();
            }
            String name = mHotlist.get(position).getNode().toString();
            holder.text.setText(name);
            // Check state is read from the shared model on every bind, so recycled cells never
            // keep a stale selection.
            if (m_ItemModel.isNodeSelected(mHotlist.get(position))) {
                // 选中状态
                holder.check.setSelected(true);
            } else {
                // 非选中状态
                holder.check.setSelected(false);
            }
            return convertView;
        }

        public class ViewHolder {
            TextView text = null;
            ImageView check = null;
        }
        
    }
    
    private class MyLetterAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return LETTER.length;
        }

        @Override
        public Object getItem(int position) {
            return LETTER[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every letter gets a row, and letters without entries are hidden with GONE. Row
            // positions therefore match LETTER indices, which onItemClick relies on.
            LinearLayout layout=new LinearLayout(getContext());
            TextView textView=new TextView(getContext());
            layout.addView(textView);
            layout.setPadding(3, 3, 3, 3);
            textView.setText(LETTER[position]);
            if(mHitLetters.contains(LETTER[position])){
                textView.setVisibility(View.VISIBLE);
            }else{
                textView.setVisibility(View.GONE);
            }
            return layout;
        }
        
    }
    
    private class MyListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mModelList.size();
        }

        @Override
        public Object getItem(int position) {
            return mModelList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // A row counts as a header when its text equals any letter ignoring case. Headers are
            // built from LETTER, so each of them matches.
            for(int index=0;index<LETTER.length;index++){
                if(mModelList.get(position).getNode().toString().equalsIgnoreCase(LETTER[index])){
                    return TYPE_LETTER;
                }
            }
            return TYPE_CONTENT;
            
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type=getItemViewType(position);
            LinearLayout layout=new LinearLayout(getContext());
            // 0 is LinearLayout.HORIZONTAL, so the icon, name and check mark sit side by side.
            layout.setOrientation(0);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            if(type==TYPE_LETTER){
                layout.setBackgroundColor(Color.parseColor("#CCCCCC"));
                TextView m_textView=new TextView(getContext());
                m_textView.setPadding(0, 10, 0, 10);
                m_textView.setText(mModelList.get(position).getNode().toString());
                layout.addView(m_textView);
            }
            if(type==TYPE_CONTENT){
                // Content rows are a fixed 40 dp tall. Header rows keep their wrapped height with
                // 10 px of vertical padding.
                layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,dp2px(40)));
                if(mModelList.get(position).getShowIconListener()!=null){
                    ImageView imageView = new ImageView(getContext());
                    // The icon slot is added only when the item has an icon listener, which then
                    // fills the 40 by 40 dp image view.
                    layout.addView(imageView, dp2px(40), dp2px(40));
                    mModelList.get(position).showIcon(imageView);
                }
                TextView m_textView=new TextView(getContext());
                m_textView.setPadding(20, 10, 0, 10);
                m_textView.setText(mModelList.get(position).getNode().toString());
                layout.addView(m_textView);
                ImageView check=new ImageView(getContext());
                check.setBackgroundResource(R.drawable.component_exiuletter_ex_check_item);
                layout.addView(check);
                if(m_ItemModel.isNodeSelected(mModelList.get(position))){
                    check.setVisibility(View.VISIBLE); 
                }else{
                    // INVISIBLE rather than GONE keeps the check mark's space, so row widths do
                    // not shift when selection changes.
                    check.setVisibility(View.INVISIBLE);
                }
                if(mClickItemModel != null  && mClickItemModel == mModelList.get(position)){
                	layout.setBackgroundColor(Color.parseColor("#DCDCDC"));
                }else{
                	layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
                // The click handler sits on the row layout and reads the entry at its position
                // when tapped, so it reaches the same handler as the hot grid.
                layout.setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View view) {
                       SelectItemModel selectNode=mModelList.get(position);
                       doHotOrListItemClick(selectNode);
                    }
                });
            }
            return layout;
        }
    }
}
