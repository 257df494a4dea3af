/*
 * Names the two modes for loading more items: automatic or manual.
 */
package com.bridador.rch.view.loadmorerecycleview;

public enum  LoadType{
    AUTO_LOAD,//自动加载更多
    MANUAL_LOAD
}
