/*
 * Gson TypeToken that carries MyAddressBean.ItemAddressBean for parsing a single address item.
 */
package com.jallenia.weather.ui.earn.activity

import com.jallenia.base.data.bean.MyAddressBean
import com.google.gson.reflect.TypeToken

class ItemAddressTypeToken : TypeToken<MyAddressBean.ItemAddressBean>() {}
