/*
 * Callbacks that show or hide the title bar and handle back.
 */
package com.bridador.rch.view;

/** 网页里的脚本通过 RCHJavascriptProxy 显示、隐藏标题栏或按返回键。 */
public interface TitleVisible {
    void show();

    void hide();

    void onBackClick();
}
