package com.solnetro.neighbourhoodproject.custom.view;

/**
 * 左右滑动分页的布局
 */
public class MyScrollLayout {

}
