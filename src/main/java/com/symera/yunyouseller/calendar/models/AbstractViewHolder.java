package com.symera.yunyouseller.calendar.models;

/**
 * 日历中随展开/收起动画变化的部分的基类。
 */
public abstract class AbstractViewHolder {

    /**
     * @param value 动画进度，0到1
     */
    protected abstract void onAnimate(float value);

    /**
     * @param animated 是否经过了动画
     */
    public abstract void onFinish(boolean animated);
}
