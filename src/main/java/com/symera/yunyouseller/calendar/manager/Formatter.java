package com.symera.yunyouseller.calendar.manager;

import android.support.annotation.NonNull;

import org.joda.time.LocalDate;

/**
 * 
* 日期工具
*
 */
public interface Formatter {

    /**
     * @param date 日期
     * @return 将日期格式为 星期-日 的形式
     */
    public String getDayName(@NonNull LocalDate date);

    /**
     * @param firstDay 第一天，周的开始
     * @param lastDay 最后一天，周的结束
     * @return 返回 header的 标题 (月-年)
     */
    public String getHeaderText(int position,@NonNull LocalDate firstDay, @NonNull LocalDate lastDay);
}
