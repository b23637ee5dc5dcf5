/*
 * Wraps a pull-to-refresh scroll view holding a TableLayout and fills tables by reflection from
 * bean objects. generalTableMulti builds a header row plus one numbered row per list element,
 * reading each cell through a "get" plus capitalized field getter, tagging each row with its
 * element and opening a given activity on click. generalTable builds a two-column label and value
 * table from a single object. Both clear the table first and end with onRefreshComplete, so a
 * pending pull-to-refresh stops once data is drawn. Getters must return String; any lookup or cast
 * failure is printed and leaves that cell's text unset.
 */
package com.zenvobex.mobile.common.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zenvobex.mobile.common.R;
import com.zenvobex.mobile.common.tools.StringTool;
import com.zenvobex.mobile.common.view.pulltorefresh.library.PullToRefreshBase;
import com.zenvobex.mobile.common.view.pulltorefresh.library.PullToRefreshScrollView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * refresh，Tableview
 *
 */
public class RefreshTableView extends LinearLayout {
    private PullToRefreshScrollView pullToRefreshScrollView;
    private TableLayout tableLayout;
    /**
     * Rows built by the last generalTableMulti call, header first; cleared at the start of each
     * call.
     */
    private ArrayList<TableRow> trList = new ArrayList<TableRow>();
    /**
     * Makes the inflated layout fill this view in both directions.
     */
    private LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    /**
     * Kept from the constructor; row clicks start activities with this context rather than the
     * mContext argument.
     */
    private Context context;

    /**
     * Each constructor stores the context before initView, because initView inflates with it.
     */
    public RefreshTableView(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();

    }

    public RefreshTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public RefreshTableView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * The table argument of generalTableMulti and generalTable can be any TableLayout; passing
     * getTableLayout() fills this view's own table.
     */
    public PullToRefreshScrollView getPullToRefreshScrollView() {
        return pullToRefreshScrollView;
    }

    public TableLayout getTableLayout() {
        return tableLayout;
    }

    /**
     * Inflates with no parent and then adds the result with match-parent params; stretching all
     * columns spreads them over the full width.
     */
    private void initView() {
        View view = View.inflate(context, R.layout.refresh_table, null);
        pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh);
        tableLayout = (TableLayout) view.findViewById(R.id.table_layout);
        tableLayout.setStretchAllColumns(true);
        addView(view, mLayoutParams);
    }

    /**
     * General multi-column table
     *
     * @param mContext 上下文
     * @param tableLayout 表格
     * @param list 数据集合
     * @param tableColumns 表格栏目数组
     * @param tableColumnsName 字段名称数组
     * @param clazz 点击listitem显示详情时启动的activity对象
     * @param tag 关联时设置，详情关联的列表的id
     */
    @SuppressWarnings({"rawtypes"})
    public void generalTableMulti(final Context mContext, TableLayout tableLayout, List list, final String[] tableColumns, final String[] tableColumnsName, final Class clazz, final String tag) {
        // Clears old rows and dividers so repeated calls replace the table instead of appending.
        tableLayout.removeAllViews();
        trList.clear();

        // One header row plus one per element, so 3 elements give 4 rows with the header at i = 0.
        int row = list.size() + 1;

        // An empty list gives the header row alone.
        if (!list.isEmpty()) {
            list.get(0).getClass().getDeclaredFields();
        }
        // An extra leading column holds the row number; with 2 columns col is 3, and j = 1..2 read
        // tableColumns[j - 1].
        int col = tableColumns.length + 1;

        for (int i = 0; i < row; i++) {

            TableRow tableRow = new TableRow(mContext);

            trList.add(tableRow); //将tablerow存入集合中
            tableRow.setPadding(0, 36, 0, 36);
            //使行线行边距撑满整个行
            View view = new View(mContext);
            // A 1-pixel divider added after this row, so rows and dividers alternate in the table.
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            view.setLayoutParams(lParams);
            view.setBackgroundResource(R.color.setting_divider_color);

            for (int j = 0; j < col; j++) {
                TextView tvTextView = new TextView(mContext);
                if (i == 0) {//第一行
                    if (j == 0) {
                        tvTextView.setText("    ");
                    } else {
                        tvTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                        tvTextView.setText(tableColumns[j - 1]);
                    }

                } else {//第二行开始
                    tvTextView.setTextColor(getResources().getColor(R.color.pms_table_data_color));
                    if (j == 0) {
                        tvTextView.setGravity(Gravity.LEFT);
                        // Data rows are numbered from 1, the same as i because the header takes
                        // index 0.
                        tvTextView.setText(String.valueOf(i));
                    } else {
                        try {
                            // For field name "name" this calls getName() on element i - 1.
                            Method m = list.get(i - 1).getClass()
                                    .getMethod("get" + getMethodName(tableColumnsName[j - 1]));
                            tvTextView.setGravity(Gravity.CENTER_HORIZONTAL);

                            // A getter returning a non-String throws ClassCastException, caught
                            // below, so the cell keeps no text.
                            tvTextView.setText((String) m.invoke(list.get(i - 1)));
                        } catch (NoSuchMethodException e1) {
                            e1.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }

                if (i - 1 >= 0) {
                    tableRow.setTag(list.get(i - 1)); //设置数据索引时必须要减1，因为有标题行比list多1
                }

                // Clicking does nothing when clazz is null; otherwise the row's tagged element
                // supplies getId(), whose String result becomes the "id" extra, with a non-empty
                // tag added as "tag".
                tableRow.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (clazz != null) {
                            Intent intent = new Intent(mContext, clazz);
                            try {
                                Method m = tableRow.getTag().getClass().getMethod("getId");
                                intent.putExtra("id", (String) m.invoke(tableRow.getTag()));
                                if (!StringTool.isEmpty(tag)) {
                                    intent.putExtra("tag", tag);
                                }

                            } catch (NoSuchMethodException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Runs after the catch blocks, so the activity still starts when the
                            // id lookup fails, just without the extras that were not set.
                            context.startActivity(intent);
                        }
                    }
                });
                tableRow.addView(tvTextView);
            }
            tableLayout.setPadding(30, 0, 0, 0);
            // Row then divider, so a table of n rows holds 2n children.
            tableLayout.addView(tableRow, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            tableLayout.addView(view);
        }
        // Ends the refresh state of the pull-to-refresh view after the table is rebuilt.
        getPullToRefreshScrollView().onRefreshComplete();
    }


    /**
     * Rows follow tableColumns, one per label; tableColumnsName must hold at least as many field
     * names, matched by index.
     */
    public void generalTable(final Context mContext, TableLayout tableLayout, Object object, final String[] tableColumns, final String[] tableColumnsName) {//两列的表格
        tableLayout.removeAllViews();

        int row = tableColumns.length;

        object.getClass().getDeclaredFields();


        for (int i = 0; i < row; i++) {

            // Precondition: mContext must be an Activity, since its inflater is used; each row is
            // inflated fresh from the two-column row layout.
            TableRow tableRow = (TableRow) ((Activity) mContext).getLayoutInflater().inflate(R.layout.table_row_2_column, null);

            TextView tv_column_name = (TextView) tableRow.findViewById(R.id.tv_column_name);
            TextView tv_column_value = (TextView) tableRow.findViewById(R.id.tv_column_value);


            //使行线行边距撑满整个行
            View view = new View(mContext);
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            view.setLayoutParams(lParams);
            view.setPadding(30, 0, 0, 0);
            view.setBackgroundResource(R.color.setting_divider_color);

            // j = 0 fills the label cell and j = 1 the value cell of the same inflated row.
            for (int j = 0; j < 2; j++) {

                if (j == 0) {
                    tv_column_name.setText(tableColumns[i]);
                    tv_column_name.setTextColor(getResources().getColor(R.color.child_monitor_name));
                } else if (j == 1) {
                    tv_column_value.setTextColor(getResources().getColor(R.color.pms_table_data_color));
                    try {
                        Method m = object.getClass()
                                .getMethod("get" + getMethodName(tableColumnsName[i]));

                        // Same getter rule as the multi table: "age" calls getAge(), and a missing
                        // getter or non-String result leaves the value blank.
                        tv_column_value.setText((String) m.invoke(object));
                    } catch (NoSuchMethodException e1) {
                        e1.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            }

            // Lets columns shrink so a long value stays within the table width.
            tableLayout.setShrinkAllColumns(true);
            tableLayout.setPadding(30, 0, 0, 0);
            tableLayout.addView(tableRow, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            tableLayout.addView(view);
        }
        getPullToRefreshScrollView().onRefreshComplete();
    }


    /**
     * Shifts the first byte down by 32 to uppercase it: "name" ('n' = 110) becomes "Name" ('N' =
     * 78). Precondition: the name starts with a lowercase ASCII letter, since other first
     * characters are shifted to unrelated ones, and an empty name throws
     * ArrayIndexOutOfBoundsException.
     */
    protected static String getMethodName(String fildeName)
            throws Exception {
        byte[] items = fildeName.getBytes();
        // 首字母转大写
        items[0] = (byte) (((char) items[0] - 97) + 65);
        return new String(items);
    }

    /**
     * Switches the scroll view between BOTH and PULL_DOWN_TO_REFRESH modes.
     */
    public void setPullBoth(boolean isBoth) { //true 上拉、下拉都启动，false 不能上拉
        if (isBoth) {
            pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }

    }
}
