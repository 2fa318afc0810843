/*
 * Selection panel for a two-level model: each child of the root becomes a titled group, and that
 * group's children fill a grid of three text cells per row. initView first registers this view and
 * the model with the model's display dialog, then builds each group with fillLayoutView and
 * fillLayoutViewData. Tapping a cell toggles it in multi mode; in single mode it clears the root's
 * selection, selects the tapped node and closes the dialog with true.
 */
package com.ixradex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExiuMultiSelectView extends ExiuSelectViewBase {
	public ExiuMultiSelectView(Context context) {
		super(context);
	}

	public ExiuMultiSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initView(final IExiuSelectView.SelectItemModel selectItemModel) {
		this.m_ItemModel = selectItemModel;
		m_ItemModel.getDisplayDialog().setContentSelectView(this,m_ItemModel);
		final View view = View.inflate(getContext(),
				R.layout.component_exiumultiselectview_layout, this);
		LinearLayout linearLayout = (LinearLayout) view
				.findViewById(R.id.linearlayout);
		for (final IExiuSelectView.SelectItemModel lv1Model : m_ItemModel
				.getChildList()) {
			View itemView = View.inflate(getContext(),
					R.layout.component_exiumultiselectview_item_normal, null);
			TextView text = (TextView) itemView.findViewById(R.id.groupName);
			text.setText(lv1Model.getNode().toString());
			LinearLayout ll = (LinearLayout) itemView.findViewById(R.id.ll);
			fillLayoutView(ll, lv1Model.getChildList().size());
			fillLayoutViewData(ll, lv1Model);
			linearLayout.addView(itemView);
		}

	}

	// ensures enough rows of three cells exist and hides the surplus rows
	private void fillLayoutView(LinearLayout lytCategorySub, int size) {
		// Rows already present are reused and only the shortfall is inflated.
		int hasLayoutSize = lytCategorySub.getChildCount();
		// Rounds up: 7 children need 2 + 1 = 3 rows, 6 need 2, and 0 need none.
		int needLayoutSize = (size / 3) + ((size % 3) > 0 ? 1 : 0);
		for (; hasLayoutSize < needLayoutSize; hasLayoutSize++) {
			lytCategorySub
					.addView(
							View.inflate(
									getContext(),
									R.layout.component_exiumultiselectview_exiuselectpanel_detail,
									null), new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		hasLayoutSize = lytCategorySub.getChildCount();
		for (int i = 0; i < hasLayoutSize; i++) {
			lytCategorySub.getChildAt(i).setVisibility(
					i < needLayoutSize ? View.VISIBLE : View.GONE);
		}

	}

	private void fillLayoutViewData(LinearLayout lytCategorySub,
			final IExiuSelectView.SelectItemModel lv1Model) {
		final int layoutSize = lytCategorySub.getChildCount();
		final int modelSize = lv1Model.getChildList().size();
		// Hidden surplus rows are walked too, but all their cells fall past modelSize and are
		// blanked; each row must hold at least three TextView children.
		for (int layoutIndex = 0; layoutIndex < layoutSize; layoutIndex++) {
			LinearLayout layout = (LinearLayout) lytCategorySub
					.getChildAt(layoutIndex);
			// Cell i of row r shows child r*3+i, so row 2 cell 1 shows child 7.
			final int categoryIndexStart = layoutIndex * 3;
			for (int i = 0; i < 3; i++) {
				final TextView textView = (TextView) layout.getChildAt(i);
				if (categoryIndexStart + i < modelSize) {
					String text = lv1Model.getChildList()
							.get(categoryIndexStart + i).getNode().toString();
					final IExiuSelectView.SelectItemModel lv2Model = lv1Model
							.getChildList().get(categoryIndexStart + i);
					textView.setText(text);
					textView.setVisibility(View.VISIBLE);
					textView.setSelected(lv1Model.isNodeSelected(lv2Model));
					textView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (m_ItemModel.isMulti()) {
								if (lv1Model.isNodeSelected(lv2Model)) {
									lv1Model.removeSelectNode(lv2Model);
								} else {
									lv1Model.addSelectNode(lv2Model);
								}
							} else {
								m_ItemModel.clearSelectList();
								lv1Model.addSelectNode(lv2Model);

								dismissDialog(true);
							}
							// The selected state is read back from the model after the change
							// rather than flipped locally.
							textView.setSelected(lv1Model
									.isNodeSelected(lv2Model));
						}
					});

				} else {
					textView.setText("");
					// INVISIBLE keeps the empty cell's space in its row, and the cleared listener
					// stops taps on it.
					textView.setVisibility(View.INVISIBLE);
					textView.setTag(null);
					textView.setOnClickListener(null);
				}
			}

		}

	}

}
