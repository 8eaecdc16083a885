/*
 * Draws four line charts from a trend response: registrations, updates, active users and reads.
 * onCreateView inflates the layout once, sets a no-data text on each chart and calls
 * loadTrendData. The callback parses the JSON into the same Gather model used by the summary list
 * and turns each bean into one x label plus one entry per series. It also takes a name for the
 * header text from the first bean. setupChart then gets the shared label list with one data set,
 * styles the axes and legend, and attaches ValueMarkerView, which shows the tapped value above the
 * point.
 */
package com.alderia.cn.fragment.report;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.jude.utils.JTimeTransform;
import com.jude.utils.JUtils;
import com.alderia.cn.R;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.model.Gather;
import com.alderia.cn.util.UserPrefs2;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 趋势
 *
 */
public class GatherLineFragment extends Fragment {

    /**
     * Cached so that returning to the fragment reuses the charts instead of loading the data
     * again.
     */
    private View rootView;
    private Context context;

    /**
     * Filled only from the first bean's company name; it stays unchanged when the list is empty or
     * null.
     */
    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.lc_rg)
    LineChart lc_rg;

    @BindView(R.id.lc_update)
    LineChart lc_update;

    @BindView(R.id.lc_active)
    LineChart lc_active;

    @BindView(R.id.lc_read)
    LineChart lc_read;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(context, "趋势");
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(context, "趋势");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The request is sent only when the view is first built.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_gather_line, container, false);
            ButterKnife.bind(this, rootView);

            // Each chart shows this text until setData is called, which covers failed or empty
            // responses.
            lc_rg.setNoDataText("暂无数据");
            lc_update.setNoDataText("暂无数据");
            lc_active.setNoDataText("暂无数据");
            lc_read.setNoDataText("暂无数据");

            loadTrendData();
        }

        return rootView;
    }

    /**
     * 加载数据（昨日简报的趋势）
     */
    private void loadTrendData(){
        // Like the summary list, the request is authorized with the stored token.
        OkHttpUtils.get().url("https://www.reports-app.example/api/v4/reports/gather-line.json")
                .addHeader("Authorization", UserPrefs2.getToken())
                .build()
                .execute(new JsonCallback(getActivity()) {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((String) response, id);
                    }
                    @Override
                    public void handleResponse(String response, int id) {
                        super.handleResponse(response, id);
                        // A parse failure is only logged; with gather null the charts keep their
                        // no-data text.
                        com.alderia.cn.model.Gather gather = null;
                        try {
                            gather = JSON.parseObject(response, Gather.class);
                        }catch (Exception e){
                            Logger.d(e.toString());
                        }
                        if (null != gather){
                            List<Gather.GatherBean> list = gather.getGather();
                            // All five lists below are filled in the same loop, so they stay the
                            // same length.
                            if (null != list) {
                                ArrayList<Entry> gather_list1 = new ArrayList<>(); // 注册人数
                                ArrayList<Entry> gather_list2 = new ArrayList<>(); // 更新人数
                                ArrayList<Entry> gather_list3 = new ArrayList<>(); // 活跃人数
                                ArrayList<Entry> gather_list4 = new ArrayList<>(); // 阅读量
                                ArrayList<String> month_list = new ArrayList<>(); // 横坐标数据
                                for(int i=0;i<list.size(); i++){
                                    Gather.GatherBean bean = list.get(i);
                                    // Only index 0 updates the name.
                                    if(i==0){
                                        String company_name =  bean.getCompany_name();
                                        tv_name.setText(company_name);
                                    }
                                    String init_at = bean.getInit_at();
                                    int reg_sum = bean.getReg_sum();
                                    int update_sum = bean.getUpdate_sum();
                                    int active_sum = bean.getActive_sum();
                                    int read_sum = bean.getRead_sum();

                                    // A date that fails to parse gives null, and that bean adds no
                                    // label or entries. Because the index is taken from
                                    // month_list.size(), later entries still line up with their
                                    // labels.
                                    JTimeTransform jTimeTransform = new JTimeTransform().parse("yyyy-MM-dd", init_at);
                                    if (null != jTimeTransform){
                                        int month = jTimeTransform.getMonth();
                                        int day = jTimeTransform.getDay();
                                        // The label combines month and day, e.g. month 3, day 7
                                        // gives 3 + 0.07 = 3.07, shown as "3.07"; day 10 gives
                                        // "3.10" because the format keeps two decimals.
                                        float count = month +  0.01f * (day);
                                        String count2= new DecimalFormat("#0.00").format(count);
                                        month_list.add(count2);
                                        // The x index is the entry's position in the label
                                        // list, and all four series share it.
                                        gather_list1.add(new Entry(reg_sum, month_list.size() - 1));
                                        gather_list2.add(new Entry(update_sum, month_list.size() - 1));
                                        gather_list3.add(new Entry(active_sum, month_list.size() - 1));
                                        gather_list4.add(new Entry(read_sum, month_list.size() - 1));
                                    }
                                }

                                // Each series gets its own colour and legend label; line width and
                                // value text size are the same for all four.
                                LineDataSet dataSet1 = new LineDataSet(gather_list1, "注册人数");
                                dataSet1.setColor(Color.rgb(0, 183, 237));
                                dataSet1.setLineWidth(1f);
                                dataSet1.setValueTextSize(8f);

                                LineDataSet dataSet2 = new LineDataSet(gather_list2, "更新人数");
                                dataSet2.setColor(Color.rgb(255, 141, 17));
                                dataSet2.setLineWidth(1f);
                                dataSet2.setValueTextSize(8f);

                                LineDataSet dataSet3 = new LineDataSet(gather_list3, "活跃人数");
                                dataSet3.setColor(Color.rgb(229, 0, 127));
                                dataSet3.setLineWidth(1f);
                                dataSet3.setValueTextSize(8f);

                                LineDataSet dataSet4 = new LineDataSet(gather_list4, "平台阅读量");
                                dataSet4.setColor(Color.rgb(143, 130, 185));
                                dataSet4.setLineWidth(1f);
                                dataSet4.setValueTextSize(8f);

                                // All charts share one label list, so entry index i on every chart
                                // refers to the same date.
                                setupChart(lc_rg, month_list, dataSet1);
                                setupChart(lc_update, month_list, dataSet2);
                                setupChart(lc_active, month_list, dataSet3);
                                setupChart(lc_read, month_list, dataSet4);
                            }
                        }

                    }
                });
    }

    /**
     * 显示折线图
     */
    private void setupChart(LineChart mLineChart, ArrayList<String> xValues,LineDataSet lineDataSet) {
        // Each chart holds a single data set drawn against the shared labels.
        LineData mLineData = new LineData(xValues, lineDataSet);
        //---------获取此图表的x轴-----start--------------
        XAxis mXAxis = mLineChart.getXAxis();
        //显示底部的标示
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //不显示栅格
        mXAxis.setDrawGridLines(false);
        //---------获取此图表的x轴-----end--------------

        //把右边的Y轴设置为隐藏
        mLineChart.getAxisRight().setEnabled(false);
        //把左边的Y轴设置不显示栅格
        mLineChart.getAxis(YAxis.AxisDependency.LEFT).setDrawGridLines(false);

        // 获得图例
        Legend mLegend = mLineChart.getLegend();
        //设置显示类型，LINE CIRCLE SQUARE EMPTY 等等 多种方式，查看LegendForm 即可
        mLegend.setForm(Legend.LegendForm.CIRCLE);
        // The legend sits above the chart, left-aligned, with 10-unit circular forms and black
        // text.
        mLegend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mLegend.setFormSize(10);
        mLegend.setTextColor(Color.BLACK);

        //设置折线图显示数据
        mLineChart.setData(mLineData);
        // An empty description keeps the chart from drawing its default description text.
        mLineChart.setDescription("");
        mLineChart.setGridBackgroundColor(Color.WHITE);
        //设置marker的显示数据
        mLineChart.setMarkerView(new ValueMarkerView(getActivity(), android.R.layout.simple_list_item_1));
        //设置展示动画
        mLineChart.animateY(1000);

    }


    /**
     * A simple MarkerView that displays the value of the selected entry.
     */
    private class ValueMarkerView extends MarkerView {

        /**
         * Holds the text view from the framework's one-line list item layout that the marker is
         * inflated from.
         */
        private TextView contentText;

        public ValueMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);

            // android.R.id.text1 is the text view inside android.R.layout.simple_list_item_1, the
            // layout this marker is created with in setupChart.
            contentText = (TextView) findViewById(android.R.id.text1);
            contentText.setTextSize(10f);
        }

        @Override
        public void refreshContent(Entry e, Highlight highlight) {

            // The value is shown as a whole number, e.g. 12.6 becomes "13".
            DecimalFormat df2 = new DecimalFormat("#0");
            contentText.setText(df2.format(e.getVal()));


        }

        @Override
        public int getXOffset(float xpos) {
            // this will center the marker-view horizontally
            return -(getWidth() / 2);
        }

        @Override
        public int getYOffset(float ypos) {
            // this will cause the marker-view to be above the selected value
            return -getHeight();
        }
    }

}
