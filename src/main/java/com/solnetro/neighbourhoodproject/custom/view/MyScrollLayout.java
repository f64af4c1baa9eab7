package com.solnetro.neighbourhoodproject.custom.view;

/**
 * 左右滑动分页的布局（LifeDetailActivity 只留了一个未赋值的字段）
 */
public class MyScrollLayout {

}
