/*
 * A Gson type token for List<? extends WithDrawItem>, used to parse withdraw options from JSON.
 */
package com.jallenia.weather.ui.splash;

import com.jallenia.base.data.bean.WithDrawItem;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class WithDrawItemListType extends TypeToken<List<? extends WithDrawItem>> {
   WithDrawItemListType() {
   }
}
