/*
 * Maps layout resource ids and root-view tag strings to binding objects for 148 layouts, as an
 * androidx DataBinderMapper. A static SparseIntArray turns an R.layout id into a local id from 1
 * to 148. getDataBinder splits that id into blocks of 50 and hands it to one of three private
 * helpers, and each helper checks the root view's tag against one exact string before it
 * constructs the matching BindingImpl. getLayoutId goes the other way, from tag string to R.layout
 * id, through a HashMap in a nested class that is filled on first use. The constants, lookup
 * entries, helper cases and tag strings must all agree for a layout to bind.
 */
package com.jallenia.weather;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jallenia.weather.databinding.ActivityAboutBindingImpl;
import com.jallenia.weather.databinding.ActivityAccountSetBindingImpl;
import com.jallenia.weather.databinding.ActivityAddCityBindingImpl;
import com.jallenia.weather.databinding.ActivityAddMoodBindingImpl;
import com.jallenia.weather.databinding.ActivityAddPunchCardBindingImpl;
import com.jallenia.weather.databinding.ActivityAddRemindBindingImpl;
import com.jallenia.weather.databinding.ActivityAirQualityBindingImpl;
import com.jallenia.weather.databinding.ActivityCalenderKnowledgeBindingImpl;
import com.jallenia.weather.databinding.ActivityCompairCityBindingImpl;
import com.jallenia.weather.databinding.ActivityCompass2BindingImpl;
import com.jallenia.weather.databinding.ActivityCompassBindingImpl;
import com.jallenia.weather.databinding.ActivityContactServiceBindingImpl;
import com.jallenia.weather.databinding.ActivityEditCityBindingImpl;
import com.jallenia.weather.databinding.ActivityFlashlightBindingImpl;
import com.jallenia.weather.databinding.ActivityFortyWeatherBindingImpl;
import com.jallenia.weather.databinding.ActivityFrondBindingImpl;
import com.jallenia.weather.databinding.ActivityFrontSplashBindingImpl;
import com.jallenia.weather.databinding.ActivityFutureWeatherBindingImpl;
import com.jallenia.weather.databinding.ActivityIdiomBindingImpl;
import com.jallenia.weather.databinding.ActivityJiemengBindingImpl;
import com.jallenia.weather.databinding.ActivityJiemengDetailBindingImpl;
import com.jallenia.weather.databinding.ActivityJiemengGroupBindingImpl;
import com.jallenia.weather.databinding.ActivityJiemengSearchBindingImpl;
import com.jallenia.weather.databinding.ActivityLifeDetailBindingImpl;
import com.jallenia.weather.databinding.ActivityLoginBindBindingImpl;
import com.jallenia.weather.databinding.ActivityLoginOneKeyBindingImpl;
import com.jallenia.weather.databinding.ActivityLoginVerifyBindingImpl;
import com.jallenia.weather.databinding.ActivityLoginWxBindingImpl;
import com.jallenia.weather.databinding.ActivityLuckyBindingImpl;
import com.jallenia.weather.databinding.ActivityLunarBindingImpl;
import com.jallenia.weather.databinding.ActivityMainBindingImpl;
import com.jallenia.weather.databinding.ActivityMineBindingImpl;
import com.jallenia.weather.databinding.ActivityNewFeedbackBindingImpl;
import com.jallenia.weather.databinding.ActivityNewLunarBindingImpl;
import com.jallenia.weather.databinding.ActivityNoiseCheckBindingImpl;
import com.jallenia.weather.databinding.ActivityOldAlmanacBindingImpl;
import com.jallenia.weather.databinding.ActivityPrizeDetailBindingImpl;
import com.jallenia.weather.databinding.ActivityPromptDetailsBindingImpl;
import com.jallenia.weather.databinding.ActivityPunchCardBindingImpl;
import com.jallenia.weather.databinding.ActivityQualityDetailBindingImpl;
import com.jallenia.weather.databinding.ActivityRankBindingImpl;
import com.jallenia.weather.databinding.ActivityRemoveRedBindingImpl;
import com.jallenia.weather.databinding.ActivitySecondaryCityBindingImpl;
import com.jallenia.weather.databinding.ActivitySettingBindingImpl;
import com.jallenia.weather.databinding.ActivityShareBindingImpl;
import com.jallenia.weather.databinding.ActivityShouldAvoidDetailsBindingImpl;
import com.jallenia.weather.databinding.ActivitySmartLotBindingImpl;
import com.jallenia.weather.databinding.ActivitySplashBindingImpl;
import com.jallenia.weather.databinding.ActivityStubBindingImpl;
import com.jallenia.weather.databinding.ActivityTabooBindingImpl;
import com.jallenia.weather.databinding.ActivityTemperatureReminderBindingImpl;
import com.jallenia.weather.databinding.ActivityTimeAvoidDetailsBindingImpl;
import com.jallenia.weather.databinding.ActivityTodayInHistoryBindingImpl;
import com.jallenia.weather.databinding.ActivityUnitConvertBindingImpl;
import com.jallenia.weather.databinding.ActivityVipInfoBindingImpl;
import com.jallenia.weather.databinding.ActivityWeatherChangeBindingImpl;
import com.jallenia.weather.databinding.ActivityWeatherDetailBindingImpl;
import com.jallenia.weather.databinding.ActivityWeatherLineBindingImpl;
import com.jallenia.weather.databinding.ActivityWeatherWarningBindingImpl;
import com.jallenia.weather.databinding.ActivityWebviewBindingImpl;
import com.jallenia.weather.databinding.ActivityWelfareCenterBindingImpl;
import com.jallenia.weather.databinding.ActivityWithdrawBindingImpl;
import com.jallenia.weather.databinding.ActivityWrapperBindingImpl;
import com.jallenia.weather.databinding.ActivityWrapperVideoBindingImpl;
import com.jallenia.weather.databinding.CustomViewArcProgressBindingImpl;
import com.jallenia.weather.databinding.DialogAgreementStrictModeBindingImpl;
import com.jallenia.weather.databinding.DialogBuyVipAgreementBindingImpl;
import com.jallenia.weather.databinding.DialogBuyVipBindingImpl;
import com.jallenia.weather.databinding.DialogFeedbackSuccessBindingImpl;
import com.jallenia.weather.databinding.DialogFreeAdBindingImpl;
import com.jallenia.weather.databinding.DialogGuideWithdrawalTimeBindingImpl;
import com.jallenia.weather.databinding.DialogLoginAgreementBindingImpl;
import com.jallenia.weather.databinding.DialogLoginExitBindingImpl;
import com.jallenia.weather.databinding.DialogLoginOutBindingImpl;
import com.jallenia.weather.databinding.DialogRefreshGapSettingBindingImpl;
import com.jallenia.weather.databinding.DialogRewardVideoTipBindingImpl;
import com.jallenia.weather.databinding.DialogShareBindingImpl;
import com.jallenia.weather.databinding.DialogSplashLoginFailBindingImpl;
import com.jallenia.weather.databinding.DialogSupportBindingImpl;
import com.jallenia.weather.databinding.DialogVipRightsBindingImpl;
import com.jallenia.weather.databinding.DialogYinsiNewBindingImpl;
import com.jallenia.weather.databinding.FooterEditWeatherBindingImpl;
import com.jallenia.weather.databinding.FragmentAboutBindingImpl;
import com.jallenia.weather.databinding.FragmentAirQualityBindingImpl;
import com.jallenia.weather.databinding.FragmentAlarmBindingImpl;
import com.jallenia.weather.databinding.FragmentAndWeatherBindingImpl;
import com.jallenia.weather.databinding.FragmentCalendarBindingImpl;
import com.jallenia.weather.databinding.FragmentCityCenterBindingImpl;
import com.jallenia.weather.databinding.FragmentComfortBindingImpl;
import com.jallenia.weather.databinding.FragmentCsctCalendarBindingImpl;
import com.jallenia.weather.databinding.FragmentCsctHomeBindingImpl;
import com.jallenia.weather.databinding.FragmentDailySentenceBindingImpl;
import com.jallenia.weather.databinding.FragmentDressingRuleBindingImpl;
import com.jallenia.weather.databinding.FragmentFeedbackWeatherBindingImpl;
import com.jallenia.weather.databinding.FragmentFestivalSolarTermBindingImpl;
import com.jallenia.weather.databinding.FragmentFifteenWeatherBindingImpl;
import com.jallenia.weather.databinding.FragmentFortyWeatherBindingImpl;
import com.jallenia.weather.databinding.FragmentFuture15DaysWeatherBindingImpl;
import com.jallenia.weather.databinding.FragmentFutureWeatherBindingImpl;
import com.jallenia.weather.databinding.FragmentHomeContainerBindingImpl;
import com.jallenia.weather.databinding.FragmentListenWeatherBindingImpl;
import com.jallenia.weather.databinding.FragmentLuckyBindingImpl;
import com.jallenia.weather.databinding.FragmentMagnifierBindingImpl;
import com.jallenia.weather.databinding.FragmentMoodDiaryBindingImpl;
import com.jallenia.weather.databinding.FragmentNewCalendarBindingImpl;
import com.jallenia.weather.databinding.FragmentNewWeatherBindingImpl;
import com.jallenia.weather.databinding.FragmentRankBindingImpl;
import com.jallenia.weather.databinding.FragmentRemindBindingImpl;
import com.jallenia.weather.databinding.FragmentReminderDayBindingImpl;
import com.jallenia.weather.databinding.FragmentReminderHBindingImpl;
import com.jallenia.weather.databinding.FragmentSunriseAndSunsetBindingImpl;
import com.jallenia.weather.databinding.FragmentTaskCenterBindingImpl;
import com.jallenia.weather.databinding.FragmentTemperatureReminderBindingImpl;
import com.jallenia.weather.databinding.FragmentTemperatureWearBindingImpl;
import com.jallenia.weather.databinding.FragmentToolBindingImpl;
import com.jallenia.weather.databinding.FragmentToolBoxBindingImpl;
import com.jallenia.weather.databinding.FragmentWeatherLineBindingImpl;
import com.jallenia.weather.databinding.FragmentWeatherPredictionBindingImpl;
import com.jallenia.weather.databinding.FragmentWeatherRankBindingImpl;
import com.jallenia.weather.databinding.FragmentWhkmtjz40dWeatherBindingImpl;
import com.jallenia.weather.databinding.FragmentWindBindingImpl;
import com.jallenia.weather.databinding.IncludeCalendarDateBindingImpl;
import com.jallenia.weather.databinding.IncludeCalendarHeaderBindingImpl;
import com.jallenia.weather.databinding.IncludeCalendarLunarBindingImpl;
import com.jallenia.weather.databinding.IncludeJiemengBottomBindingImpl;
import com.jallenia.weather.databinding.IncludeJiemengClassTitleBindingImpl;
import com.jallenia.weather.databinding.IncludeJiemengSearchInputBindingImpl;
import com.jallenia.weather.databinding.IncludeSplashLayoutLoadingBindingImpl;
import com.jallenia.weather.databinding.ItemAd2BindingImpl;
import com.jallenia.weather.databinding.ItemAgreementBindingImpl;
import com.jallenia.weather.databinding.ItemChannelAdBindingImpl;
import com.jallenia.weather.databinding.ItemCyzsBindingImpl;
import com.jallenia.weather.databinding.ItemDateHeaderBindingImpl;
import com.jallenia.weather.databinding.ItemJiemengAllGroupBindingImpl;
import com.jallenia.weather.databinding.ItemJiemengGroupBindingImpl;
import com.jallenia.weather.databinding.ItemJiemengGroupKeywordBindingImpl;
import com.jallenia.weather.databinding.ItemJiemengSearchKeywordBindingImpl;
import com.jallenia.weather.databinding.ItemOldAlmanacBindingImpl;
import com.jallenia.weather.databinding.ItemPunchCardBindingImpl;
import com.jallenia.weather.databinding.ItemReminderBindingImpl;
import com.jallenia.weather.databinding.ItemSolarTermBindingImpl;
import com.jallenia.weather.databinding.ItemWeatherFortyWeatherBindingImpl;
import com.jallenia.weather.databinding.ItemWeatherNewsBindingImpl;
import com.jallenia.weather.databinding.LayoutArcProgressViewBindingImpl;
import com.jallenia.weather.databinding.PopupwindowHomeModelChangeBindingImpl;
import com.jallenia.weather.databinding.PopupwindowHomeMoreBindingImpl;
import com.jallenia.weather.databinding.WidgetAirQualityBindingImpl;
import com.jallenia.weather.databinding.WidgetLifeQualityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Carries no instance state: every table is static and filled once, so all instances read the same
 * maps. Adding a layout takes four matching edits: a LAYOUT_ constant with a number not yet used,
 * a put into INTERNAL_LAYOUT_ID_LOOKUP, a case in the helper whose block of 50 covers that number,
 * and a tag entry in InnerLayoutIdLookup. Leaving out the put makes getDataBinder return null for
 * that layout, and leaving out the case makes the helper return null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 rather than 0 because SparseIntArray.get returns 0 for a key it does not
   * hold, and getDataBinder reads any value not above 0 as an unknown layout, so a constant equal
   * to 0 could never be dispatched. The numbers follow the alphabetical order of the layout names.
   * The code itself relies only on each value being unique and lying in the range its helper
   * covers.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYACCOUNTSET = 2;

  private static final int LAYOUT_ACTIVITYADDCITY = 3;

  private static final int LAYOUT_ACTIVITYADDMOOD = 4;

  private static final int LAYOUT_ACTIVITYADDPUNCHCARD = 5;

  private static final int LAYOUT_ACTIVITYADDREMIND = 6;

  private static final int LAYOUT_ACTIVITYAIRQUALITY = 7;

  private static final int LAYOUT_ACTIVITYCALENDERKNOWLEDGE = 8;

  private static final int LAYOUT_ACTIVITYCOMPAIRCITY = 9;

  private static final int LAYOUT_ACTIVITYCOMPASS = 10;

  private static final int LAYOUT_ACTIVITYCOMPASS2 = 11;

  private static final int LAYOUT_ACTIVITYCONTACTSERVICE = 12;

  private static final int LAYOUT_ACTIVITYEDITCITY = 13;

  private static final int LAYOUT_ACTIVITYFLASHLIGHT = 14;

  private static final int LAYOUT_ACTIVITYFORTYWEATHER = 15;

  private static final int LAYOUT_ACTIVITYFROND = 16;

  private static final int LAYOUT_ACTIVITYFRONTSPLASH = 17;

  private static final int LAYOUT_ACTIVITYFUTUREWEATHER = 18;

  private static final int LAYOUT_ACTIVITYIDIOM = 19;

  private static final int LAYOUT_ACTIVITYJIEMENG = 20;

  private static final int LAYOUT_ACTIVITYJIEMENGDETAIL = 21;

  private static final int LAYOUT_ACTIVITYJIEMENGGROUP = 22;

  private static final int LAYOUT_ACTIVITYJIEMENGSEARCH = 23;

  private static final int LAYOUT_ACTIVITYLIFEDETAIL = 24;

  private static final int LAYOUT_ACTIVITYLOGINBIND = 25;

  private static final int LAYOUT_ACTIVITYLOGINONEKEY = 26;

  private static final int LAYOUT_ACTIVITYLOGINVERIFY = 27;

  private static final int LAYOUT_ACTIVITYLOGINWX = 28;

  private static final int LAYOUT_ACTIVITYLUCKY = 29;

  private static final int LAYOUT_ACTIVITYLUNAR = 30;

  /**
   * Worked route for activity_main: R.layout.activity_main maps to 31 in
   * INTERNAL_LAYOUT_ID_LOOKUP, and (31 - 1) / 50 = 0 selects internalGetViewDataBinding0. Its case
   * for 31 then constructs ActivityMainBindingImpl once the tag equals "layout/activity_main_0".
   */
  private static final int LAYOUT_ACTIVITYMAIN = 31;

  private static final int LAYOUT_ACTIVITYMINE = 32;

  private static final int LAYOUT_ACTIVITYNEWFEEDBACK = 33;

  private static final int LAYOUT_ACTIVITYNEWLUNAR = 34;

  private static final int LAYOUT_ACTIVITYNOISECHECK = 35;

  private static final int LAYOUT_ACTIVITYOLDALMANAC = 36;

  private static final int LAYOUT_ACTIVITYPRIZEDETAIL = 37;

  private static final int LAYOUT_ACTIVITYPROMPTDETAILS = 38;

  private static final int LAYOUT_ACTIVITYPUNCHCARD = 39;

  private static final int LAYOUT_ACTIVITYQUALITYDETAIL = 40;

  private static final int LAYOUT_ACTIVITYRANK = 41;

  private static final int LAYOUT_ACTIVITYREMOVERED = 42;

  private static final int LAYOUT_ACTIVITYSECONDARYCITY = 43;

  private static final int LAYOUT_ACTIVITYSETTING = 44;

  private static final int LAYOUT_ACTIVITYSHARE = 45;

  private static final int LAYOUT_ACTIVITYSHOULDAVOIDDETAILS = 46;

  private static final int LAYOUT_ACTIVITYSMARTLOT = 47;

  private static final int LAYOUT_ACTIVITYSPLASH = 48;

  private static final int LAYOUT_ACTIVITYSTUB = 49;

  /**
   * Last id of the first block: (50 - 1) / 50 = 0. If a new activity layout were numbered before
   * this one, this constant would become 51. Its case would then have to move from
   * internalGetViewDataBinding0 to internalGetViewDataBinding1, or getDataBinder would return null
   * for it.
   */
  private static final int LAYOUT_ACTIVITYTABOO = 50;

  /**
   * First id of the second block: (51 - 1) / 50 = 1, so this constant and every one up to 100 are
   * handled by internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ACTIVITYTEMPERATUREREMINDER = 51;

  private static final int LAYOUT_ACTIVITYTIMEAVOIDDETAILS = 52;

  private static final int LAYOUT_ACTIVITYTODAYINHISTORY = 53;

  private static final int LAYOUT_ACTIVITYUNITCONVERT = 54;

  private static final int LAYOUT_ACTIVITYVIPINFO = 55;

  private static final int LAYOUT_ACTIVITYWEATHERCHANGE = 56;

  private static final int LAYOUT_ACTIVITYWEATHERDETAIL = 57;

  private static final int LAYOUT_ACTIVITYWEATHERLINE = 58;

  private static final int LAYOUT_ACTIVITYWEATHERWARNING = 59;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 60;

  private static final int LAYOUT_ACTIVITYWELFARECENTER = 61;

  private static final int LAYOUT_ACTIVITYWITHDRAW = 62;

  private static final int LAYOUT_ACTIVITYWRAPPER = 63;

  private static final int LAYOUT_ACTIVITYWRAPPERVIDEO = 64;

  /**
   * A single sequence runs across all layout kinds. Custom views, dialogs, a footer, fragments,
   * includes, items, popup windows and widgets share the same 1 to 148 space. Two constants with
   * equal values would always land in the same helper, and its switch would then fail to compile
   * with a duplicate case label.
   */
  private static final int LAYOUT_CUSTOMVIEWARCPROGRESS = 65;

  private static final int LAYOUT_DIALOGAGREEMENTSTRICTMODE = 66;

  private static final int LAYOUT_DIALOGBUYVIP = 67;

  private static final int LAYOUT_DIALOGBUYVIPAGREEMENT = 68;

  private static final int LAYOUT_DIALOGFEEDBACKSUCCESS = 69;

  private static final int LAYOUT_DIALOGFREEAD = 70;

  private static final int LAYOUT_DIALOGGUIDEWITHDRAWALTIME = 71;

  private static final int LAYOUT_DIALOGLOGINAGREEMENT = 72;

  private static final int LAYOUT_DIALOGLOGINEXIT = 73;

  private static final int LAYOUT_DIALOGLOGINOUT = 74;

  private static final int LAYOUT_DIALOGREFRESHGAPSETTING = 75;

  private static final int LAYOUT_DIALOGREWARDVIDEOTIP = 76;

  private static final int LAYOUT_DIALOGSHARE = 77;

  private static final int LAYOUT_DIALOGSPLASHLOGINFAIL = 78;

  private static final int LAYOUT_DIALOGSUPPORT = 79;

  private static final int LAYOUT_DIALOGVIPRIGHTS = 80;

  private static final int LAYOUT_DIALOGYINSINEW = 81;

  private static final int LAYOUT_FOOTEREDITWEATHER = 82;

  /**
   * Fragment layouts begin at 83. With a block width of 50 they straddle two helpers: 83 to 100 go
   * to internalGetViewDataBinding1, and 101 to 121 go to internalGetViewDataBinding2.
   */
  private static final int LAYOUT_FRAGMENTABOUT = 83;

  private static final int LAYOUT_FRAGMENTAIRQUALITY = 84;

  private static final int LAYOUT_FRAGMENTALARM = 85;

  private static final int LAYOUT_FRAGMENTANDWEATHER = 86;

  private static final int LAYOUT_FRAGMENTCALENDAR = 87;

  private static final int LAYOUT_FRAGMENTCITYCENTER = 88;

  private static final int LAYOUT_FRAGMENTCOMFORT = 89;

  private static final int LAYOUT_FRAGMENTCSCTCALENDAR = 90;

  private static final int LAYOUT_FRAGMENTCSCTHOME = 91;

  private static final int LAYOUT_FRAGMENTDAILYSENTENCE = 92;

  private static final int LAYOUT_FRAGMENTDRESSINGRULE = 93;

  private static final int LAYOUT_FRAGMENTFEEDBACKWEATHER = 94;

  private static final int LAYOUT_FRAGMENTFESTIVALSOLARTERM = 95;

  private static final int LAYOUT_FRAGMENTFIFTEENWEATHER = 96;

  private static final int LAYOUT_FRAGMENTFORTYWEATHER = 97;

  private static final int LAYOUT_FRAGMENTFUTURE15DAYSWEATHER = 98;

  private static final int LAYOUT_FRAGMENTFUTUREWEATHER = 99;

  /**
   * Last id of the second block: (100 - 1) / 50 = 1, whereas the next id, 101, gives 100 / 50 = 2
   * and moves to the third helper.
   */
  private static final int LAYOUT_FRAGMENTHOMECONTAINER = 100;

  private static final int LAYOUT_FRAGMENTLISTENWEATHER = 101;

  private static final int LAYOUT_FRAGMENTLUCKY = 102;

  private static final int LAYOUT_FRAGMENTMAGNIFIER = 103;

  private static final int LAYOUT_FRAGMENTMOODDIARY = 104;

  private static final int LAYOUT_FRAGMENTNEWCALENDAR = 105;

  private static final int LAYOUT_FRAGMENTNEWWEATHER = 106;

  private static final int LAYOUT_FRAGMENTRANK = 107;

  private static final int LAYOUT_FRAGMENTREMIND = 108;

  private static final int LAYOUT_FRAGMENTREMINDERDAY = 109;

  private static final int LAYOUT_FRAGMENTREMINDERH = 110;

  private static final int LAYOUT_FRAGMENTSUNRISEANDSUNSET = 111;

  private static final int LAYOUT_FRAGMENTTASKCENTER = 112;

  private static final int LAYOUT_FRAGMENTTEMPERATUREREMINDER = 113;

  private static final int LAYOUT_FRAGMENTTEMPERATUREWEAR = 114;

  private static final int LAYOUT_FRAGMENTTOOL = 115;

  private static final int LAYOUT_FRAGMENTTOOLBOX = 116;

  private static final int LAYOUT_FRAGMENTWEATHERLINE = 117;

  private static final int LAYOUT_FRAGMENTWEATHERPREDICTION = 118;

  private static final int LAYOUT_FRAGMENTWEATHERRANK = 119;

  /**
   * Routed by (120 - 1) / 50 = 2 to internalGetViewDataBinding2, where the tag must read exactly
   * "layout/fragment_whkmtjz_40d_weather_0".
   */
  private static final int LAYOUT_FRAGMENTWHKMTJZ40DWEATHER = 120;

  private static final int LAYOUT_FRAGMENTWIND = 121;

  /**
   * Include layouts take 122 to 128, all inside the third block, since (122 - 1) / 50 and (128 -
   * 1) / 50 both come to 2.
   */
  private static final int LAYOUT_INCLUDECALENDARDATE = 122;

  private static final int LAYOUT_INCLUDECALENDARHEADER = 123;

  private static final int LAYOUT_INCLUDECALENDARLUNAR = 124;

  private static final int LAYOUT_INCLUDEJIEMENGBOTTOM = 125;

  private static final int LAYOUT_INCLUDEJIEMENGCLASSTITLE = 126;

  private static final int LAYOUT_INCLUDEJIEMENGSEARCHINPUT = 127;

  private static final int LAYOUT_INCLUDESPLASHLAYOUTLOADING = 128;

  /**
   * Item layouts take 129 to 143, also all in the third block, since (129 - 1) / 50 = 2 and (143 -
   * 1) / 50 = 2.
   */
  private static final int LAYOUT_ITEMAD2 = 129;

  private static final int LAYOUT_ITEMAGREEMENT = 130;

  private static final int LAYOUT_ITEMCHANNELAD = 131;

  private static final int LAYOUT_ITEMCYZS = 132;

  private static final int LAYOUT_ITEMDATEHEADER = 133;

  private static final int LAYOUT_ITEMJIEMENGALLGROUP = 134;

  private static final int LAYOUT_ITEMJIEMENGGROUP = 135;

  private static final int LAYOUT_ITEMJIEMENGGROUPKEYWORD = 136;

  private static final int LAYOUT_ITEMJIEMENGSEARCHKEYWORD = 137;

  private static final int LAYOUT_ITEMOLDALMANAC = 138;

  private static final int LAYOUT_ITEMPUNCHCARD = 139;

  private static final int LAYOUT_ITEMREMINDER = 140;

  private static final int LAYOUT_ITEMSOLARTERM = 141;

  private static final int LAYOUT_ITEMWEATHERFORTYWEATHER = 142;

  private static final int LAYOUT_ITEMWEATHERNEWS = 143;

  private static final int LAYOUT_LAYOUTARCPROGRESSVIEW = 144;

  private static final int LAYOUT_POPUPWINDOWHOMEMODELCHANGE = 145;

  private static final int LAYOUT_POPUPWINDOWHOMEMORE = 146;

  private static final int LAYOUT_WIDGETAIRQUALITY = 147;

  /**
   * Highest id in use. The third helper would still receive 149 and 150, because (150 - 1) / 50 =
   * 2. Id 151, however, gives 150 / 50 = 3, which has no case in getDataBinder's switch, so a
   * layout numbered 151 or above returns null without another helper and a case for index 3.
   */
  private static final int LAYOUT_WIDGETLIFEQUALITY = 148;

  /**
   * Keys are R.layout resource ids and values are the local ids above. The initial capacity of 148
   * matches the 148 puts below, so the backing arrays are sized once instead of growing during the
   * static block. SparseIntArray keeps its keys sorted and finds them by binary search, which
   * takes about 8 comparisons for 148 entries, since 2^7 = 128 < 148 <= 256 = 2^8.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(148);

  static {
    // Runs once when the outer class is initialised, after the field initialiser above in textual
    // order, so the array exists before the first put. Each R.layout id appears once here; putting
    // the same key twice would keep only the later local id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_set, LAYOUT_ACTIVITYACCOUNTSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_city, LAYOUT_ACTIVITYADDCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_mood, LAYOUT_ACTIVITYADDMOOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_punch_card, LAYOUT_ACTIVITYADDPUNCHCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_remind, LAYOUT_ACTIVITYADDREMIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_air_quality, LAYOUT_ACTIVITYAIRQUALITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_calender_knowledge, LAYOUT_ACTIVITYCALENDERKNOWLEDGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_compair_city, LAYOUT_ACTIVITYCOMPAIRCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_compass, LAYOUT_ACTIVITYCOMPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_compass2, LAYOUT_ACTIVITYCOMPASS2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact_service, LAYOUT_ACTIVITYCONTACTSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_city, LAYOUT_ACTIVITYEDITCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_flashlight, LAYOUT_ACTIVITYFLASHLIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forty_weather, LAYOUT_ACTIVITYFORTYWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_frond, LAYOUT_ACTIVITYFROND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_front_splash, LAYOUT_ACTIVITYFRONTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_future_weather, LAYOUT_ACTIVITYFUTUREWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_idiom, LAYOUT_ACTIVITYIDIOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_jiemeng, LAYOUT_ACTIVITYJIEMENG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_jiemeng_detail, LAYOUT_ACTIVITYJIEMENGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_jiemeng_group, LAYOUT_ACTIVITYJIEMENGGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_jiemeng_search, LAYOUT_ACTIVITYJIEMENGSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_life_detail, LAYOUT_ACTIVITYLIFEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_bind, LAYOUT_ACTIVITYLOGINBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_one_key, LAYOUT_ACTIVITYLOGINONEKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_verify, LAYOUT_ACTIVITYLOGINVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_wx, LAYOUT_ACTIVITYLOGINWX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lucky, LAYOUT_ACTIVITYLUCKY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lunar, LAYOUT_ACTIVITYLUNAR);
    // getDataBinder reads this entry first for activity_main. Without it, get returns 0 and the
    // method returns null before it looks at the tag, so a lost put shows up as a null binding
    // rather than as an exception.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mine, LAYOUT_ACTIVITYMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_feedback, LAYOUT_ACTIVITYNEWFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_lunar, LAYOUT_ACTIVITYNEWLUNAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_noise_check, LAYOUT_ACTIVITYNOISECHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_old_almanac, LAYOUT_ACTIVITYOLDALMANAC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prize_detail, LAYOUT_ACTIVITYPRIZEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prompt_details, LAYOUT_ACTIVITYPROMPTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_punch_card, LAYOUT_ACTIVITYPUNCHCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_quality_detail, LAYOUT_ACTIVITYQUALITYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rank, LAYOUT_ACTIVITYRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_remove_red, LAYOUT_ACTIVITYREMOVERED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_secondary_city, LAYOUT_ACTIVITYSECONDARYCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share, LAYOUT_ACTIVITYSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_should_avoid_details, LAYOUT_ACTIVITYSHOULDAVOIDDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_smart_lot, LAYOUT_ACTIVITYSMARTLOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    // Every entry pairs a resource id with the constant of the same name. Swapping two values here
    // would send a view to the other layout's case, where the tag test fails and an
    // IllegalArgumentException names the wrong layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_stub, LAYOUT_ACTIVITYSTUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_taboo, LAYOUT_ACTIVITYTABOO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_temperature_reminder, LAYOUT_ACTIVITYTEMPERATUREREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_time_avoid_details, LAYOUT_ACTIVITYTIMEAVOIDDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_today_in_history, LAYOUT_ACTIVITYTODAYINHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_unit_convert, LAYOUT_ACTIVITYUNITCONVERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip_info, LAYOUT_ACTIVITYVIPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_weather_change, LAYOUT_ACTIVITYWEATHERCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_weather_detail, LAYOUT_ACTIVITYWEATHERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_weather_line, LAYOUT_ACTIVITYWEATHERLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_weather_warning, LAYOUT_ACTIVITYWEATHERWARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welfare_center, LAYOUT_ACTIVITYWELFARECENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_withdraw, LAYOUT_ACTIVITYWITHDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wrapper, LAYOUT_ACTIVITYWRAPPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wrapper_video, LAYOUT_ACTIVITYWRAPPERVIDEO);
    // The order of these puts has no effect on lookups, because SparseIntArray places each key at
    // its sorted position whatever order it arrives in.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_view_arc_progress, LAYOUT_CUSTOMVIEWARCPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_agreement_strict_mode, LAYOUT_DIALOGAGREEMENTSTRICTMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_buy_vip, LAYOUT_DIALOGBUYVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_buy_vip_agreement, LAYOUT_DIALOGBUYVIPAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_feedback_success, LAYOUT_DIALOGFEEDBACKSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_free_ad, LAYOUT_DIALOGFREEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_guide_withdrawal_time, LAYOUT_DIALOGGUIDEWITHDRAWALTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login_agreement, LAYOUT_DIALOGLOGINAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login_exit, LAYOUT_DIALOGLOGINEXIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login_out, LAYOUT_DIALOGLOGINOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_refresh_gap_setting, LAYOUT_DIALOGREFRESHGAPSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_reward_video_tip, LAYOUT_DIALOGREWARDVIDEOTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_share, LAYOUT_DIALOGSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_splash_login_fail, LAYOUT_DIALOGSPLASHLOGINFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_support, LAYOUT_DIALOGSUPPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_vip_rights, LAYOUT_DIALOGVIPRIGHTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_yinsi_new, LAYOUT_DIALOGYINSINEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footer_edit_weather, LAYOUT_FOOTEREDITWEATHER);
    // fragment_about and activity_about are separate resource ids with separate local ids, 83 and
    // 1. They are handled by different helpers and checked against different tag strings.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_air_quality, LAYOUT_FRAGMENTAIRQUALITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_alarm, LAYOUT_FRAGMENTALARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_and_weather, LAYOUT_FRAGMENTANDWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_calendar, LAYOUT_FRAGMENTCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_city_center, LAYOUT_FRAGMENTCITYCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_comfort, LAYOUT_FRAGMENTCOMFORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_csct_calendar, LAYOUT_FRAGMENTCSCTCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_csct_home, LAYOUT_FRAGMENTCSCTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_daily_sentence, LAYOUT_FRAGMENTDAILYSENTENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dressing_rule, LAYOUT_FRAGMENTDRESSINGRULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feedback_weather, LAYOUT_FRAGMENTFEEDBACKWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_festival_solar_term, LAYOUT_FRAGMENTFESTIVALSOLARTERM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fifteen_weather, LAYOUT_FRAGMENTFIFTEENWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forty_weather, LAYOUT_FRAGMENTFORTYWEATHER);
    // fragment_future_15_days_weather maps to 98 and fragment_future_weather to 99. Both land in
    // the second helper, since (98 - 1) / 50 and (99 - 1) / 50 both come to 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_future_15_days_weather, LAYOUT_FRAGMENTFUTURE15DAYSWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_future_weather, LAYOUT_FRAGMENTFUTUREWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_container, LAYOUT_FRAGMENTHOMECONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_listen_weather, LAYOUT_FRAGMENTLISTENWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lucky, LAYOUT_FRAGMENTLUCKY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_magnifier, LAYOUT_FRAGMENTMAGNIFIER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mood_diary, LAYOUT_FRAGMENTMOODDIARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_calendar, LAYOUT_FRAGMENTNEWCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_weather, LAYOUT_FRAGMENTNEWWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rank, LAYOUT_FRAGMENTRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remind, LAYOUT_FRAGMENTREMIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reminder_day, LAYOUT_FRAGMENTREMINDERDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reminder_h, LAYOUT_FRAGMENTREMINDERH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sunrise_and_sunset, LAYOUT_FRAGMENTSUNRISEANDSUNSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_center, LAYOUT_FRAGMENTTASKCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_temperature_reminder, LAYOUT_FRAGMENTTEMPERATUREREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_temperature_wear, LAYOUT_FRAGMENTTEMPERATUREWEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tool, LAYOUT_FRAGMENTTOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tool_box, LAYOUT_FRAGMENTTOOLBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_weather_line, LAYOUT_FRAGMENTWEATHERLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_weather_prediction, LAYOUT_FRAGMENTWEATHERPREDICTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_weather_rank, LAYOUT_FRAGMENTWEATHERRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_whkmtjz_40d_weather, LAYOUT_FRAGMENTWHKMTJZ40DWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wind, LAYOUT_FRAGMENTWIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_calendar_date, LAYOUT_INCLUDECALENDARDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_calendar_header, LAYOUT_INCLUDECALENDARHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_calendar_lunar, LAYOUT_INCLUDECALENDARLUNAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_jiemeng_bottom, LAYOUT_INCLUDEJIEMENGBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_jiemeng_class_title, LAYOUT_INCLUDEJIEMENGCLASSTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_jiemeng_search_input, LAYOUT_INCLUDEJIEMENGSEARCHINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_splash_layout_loading, LAYOUT_INCLUDESPLASHLAYOUTLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ad2, LAYOUT_ITEMAD2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_agreement, LAYOUT_ITEMAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_channel_ad, LAYOUT_ITEMCHANNELAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cyzs, LAYOUT_ITEMCYZS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_date_header, LAYOUT_ITEMDATEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_jiemeng_all_group, LAYOUT_ITEMJIEMENGALLGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_jiemeng_group, LAYOUT_ITEMJIEMENGGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_jiemeng_group_keyword, LAYOUT_ITEMJIEMENGGROUPKEYWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_jiemeng_search_keyword, LAYOUT_ITEMJIEMENGSEARCHKEYWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_old_almanac, LAYOUT_ITEMOLDALMANAC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_punch_card, LAYOUT_ITEMPUNCHCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_reminder, LAYOUT_ITEMREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_solar_term, LAYOUT_ITEMSOLARTERM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_weather_forty_weather, LAYOUT_ITEMWEATHERFORTYWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_weather_news, LAYOUT_ITEMWEATHERNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_arc_progress_view, LAYOUT_LAYOUTARCPROGRESSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popupwindow_home_model_change, LAYOUT_POPUPWINDOWHOMEMODELCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popupwindow_home_more, LAYOUT_POPUPWINDOWHOMEMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_air_quality, LAYOUT_WIDGETAIRQUALITY);
    // Last of the 148 puts. A layout appended after it would take local id 149 and fall in the
    // third block, because (149 - 1) / 50 = 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_life_quality, LAYOUT_WIDGETLIFEQUALITY);
  }

  /**
   * Returns a new two-element list on each call, so a caller that keeps or changes the list does
   * not affect what later calls return.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 2 matches the two adds that follow, so the list never resizes.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The androidx base adapters mapper comes first, followed by the DataBinderMapperImpl of the
    // com.jallenia.base package. Both are fresh instances on every call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.jallenia.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a binding for a single root view in three steps: it maps the resource id to a local
   * id, requires a non-null tag on the view, and then picks the helper by block of 50. A layout id
   * that is not in the table returns null without reading the tag. A known id with a null tag
   * throws RuntimeException, and a known id with the wrong tag throws IllegalArgumentException
   * from the helper.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // get returns 0 when layoutId has no entry, and 0 is never a local id here, so the check below
    // separates known from unknown layouts without a second lookup.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A strictly positive value is the only sign of a known layout; every stored local id lies
    // between 1 and 148, so no stored value is negative.
    if(localizedLayoutId > 0) {
      // Only the root view's tag is read. Its presence is checked here once, so the helpers
      // compare against it without their own null test.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag fails here with an exception instead of
        // returning null. A missing tag therefore looks different to the caller from an unknown
        // layout id, which returns null.
        throw new RuntimeException("view must have a tag");
      }
      // ids start at 1; each helper method handles a block of 50 layouts
      int methodIndex = (localizedLayoutId - 1) / 50;
      // The switch lists only 0, 1 and 2, which cover local ids 1 to 150. For the 148 ids in use,
      // methodIndex never falls outside that range.
      switch(methodIndex) {
        case 0: {
          // Handles ids 1 to 50. For example, activity_about at 1 gives 0 / 50 = 0.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Handles ids 51 to 100. activity_temperature_reminder at 51 gives 50 / 50 = 1, and
          // fragment_home_container at 100 gives 99 / 50 = 1.
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        case 2: {
          // Handles ids 101 to 148. fragment_listen_weather at 101 gives 100 / 50 = 2, and
          // widget_life_quality at 148 gives 147 / 50 = 2.
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when layoutId has no entry, or when methodIndex has no case in the switch above.
    return null;
  }

  /**
   * Turns a root view's tag string back into its R.layout id, which getDataBinder accepts and maps
   * again to a local id. Example: "layout/widget_air_quality_0" gives R.layout.widget_air_quality,
   * which INTERNAL_LAYOUT_ID_LOOKUP maps to 147, and (147 - 1) / 50 = 2 selects
   * internalGetViewDataBinding2. A null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns before touching InnerLayoutIdLookup, so a null tag never forces that class to build
    // its 148 entries.
    if (tag == null) {
      return 0;
    }
    // The first access to sKeys initialises InnerLayoutIdLookup and runs its static block, which
    // builds the whole HashMap during this call; later calls only read it. The lookup uses String
    // equals, so the tag must match in case and suffix exactly.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so an absent key is turned into 0
    // first, the same value the null-tag branch returns.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Reads the string for localId from InnerBrLookup. Only id 0 has an entry, giving "_all"; any
   * other id returns null, because SparseArray.get yields null for a key it does not hold.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // This read of sKeys is what first initialises InnerBrLookup and fills its single entry.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Overload for a layout given as several root views. It returns null for a null or empty array
   * before any lookup. Otherwise it checks only the first view's tag and does not read the other
   * views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The order of the two tests matters: views.length is read only after views is known to be
    // non-null.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view overload, so an unknown layout id still yields 0 and
    // ends at the final return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // views[0] itself must not be null, or getTag throws NullPointerException. Later elements
      // are never inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so after a non-null tag every known layout falls through to the
      // final null. None of the 148 layouts is constructed from a view array.
      switch(localizedLayoutId) {
      }
    }
    // Returned for every input that did not throw above.
    return null;
  }

  /**
   * Builds bindings for local ids 1 to 50 and is reached only through getDataBinder, with a
   * non-null tag. For each id the tag must equal one literal string. A match constructs the
   * BindingImpl with the given component and view. A mismatch throws IllegalArgumentException
   * naming the expected layout and the tag actually received.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Every case either returns or throws, so no case falls through into the next one even without
    // a break.
    switch(internalId) {
      case LAYOUT_ACTIVITYABOUT: {
        // The literal is the receiver of equals, so a tag of any type can be compared without a
        // cast. A tag that is not a String, or that is a different string, is simply unequal and
        // leads to the throw below.
        if ("layout/activity_about_0".equals(tag)) {
          return new ActivityAboutBindingImpl(component, view);
        }
        // String concatenation calls toString on the tag, so the message shows the actual value.
        // For example, a view tagged "layout/activity_main_0" but passed with activity_about's
        // resource id gives "Received: layout/activity_main_0".
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYACCOUNTSET: {
        if ("layout/activity_account_set_0".equals(tag)) {
          return new ActivityAccountSetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_account_set is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYADDCITY: {
        if ("layout/activity_add_city_0".equals(tag)) {
          return new ActivityAddCityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_city is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYADDMOOD: {
        if ("layout/activity_add_mood_0".equals(tag)) {
          return new ActivityAddMoodBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_mood is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYADDPUNCHCARD: {
        if ("layout/activity_add_punch_card_0".equals(tag)) {
          return new ActivityAddPunchCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_punch_card is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYADDREMIND: {
        if ("layout/activity_add_remind_0".equals(tag)) {
          return new ActivityAddRemindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_remind is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYAIRQUALITY: {
        if ("layout/activity_air_quality_0".equals(tag)) {
          return new ActivityAirQualityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_air_quality is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCALENDERKNOWLEDGE: {
        if ("layout/activity_calender_knowledge_0".equals(tag)) {
          return new ActivityCalenderKnowledgeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_calender_knowledge is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCOMPAIRCITY: {
        if ("layout/activity_compair_city_0".equals(tag)) {
          return new ActivityCompairCityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_compair_city is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCOMPASS: {
        if ("layout/activity_compass_0".equals(tag)) {
          return new ActivityCompassBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_compass is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCOMPASS2: {
        if ("layout/activity_compass2_0".equals(tag)) {
          return new ActivityCompass2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_compass2 is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCONTACTSERVICE: {
        if ("layout/activity_contact_service_0".equals(tag)) {
          return new ActivityContactServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_contact_service is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYEDITCITY: {
        if ("layout/activity_edit_city_0".equals(tag)) {
          return new ActivityEditCityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_city is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYFLASHLIGHT: {
        if ("layout/activity_flashlight_0".equals(tag)) {
          return new ActivityFlashlightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_flashlight is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYFORTYWEATHER: {
        if ("layout/activity_forty_weather_0".equals(tag)) {
          return new ActivityFortyWeatherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_forty_weather is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYFROND: {
        if ("layout/activity_frond_0".equals(tag)) {
          return new ActivityFrondBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_frond is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYFRONTSPLASH: {
        if ("layout/activity_front_splash_0".equals(tag)) {
          return new ActivityFrontSplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_front_splash is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYFUTUREWEATHER: {
        if ("layout/activity_future_weather_0".equals(tag)) {
          return new ActivityFutureWeatherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_future_weather is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYIDIOM: {
        if ("layout/activity_idiom_0".equals(tag)) {
          return new ActivityIdiomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_idiom is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYJIEMENG: {
        if ("layout/activity_jiemeng_0".equals(tag)) {
          return new ActivityJiemengBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_jiemeng is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYJIEMENGDETAIL: {
        if ("layout/activity_jiemeng_detail_0".equals(tag)) {
          return new ActivityJiemengDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_jiemeng_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYJIEMENGGROUP: {
        if ("layout/activity_jiemeng_group_0".equals(tag)) {
          return new ActivityJiemengGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_jiemeng_group is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYJIEMENGSEARCH: {
        if ("layout/activity_jiemeng_search_0".equals(tag)) {
          return new ActivityJiemengSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_jiemeng_search is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLIFEDETAIL: {
        if ("layout/activity_life_detail_0".equals(tag)) {
          return new ActivityLifeDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_life_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLOGINBIND: {
        if ("layout/activity_login_bind_0".equals(tag)) {
          return new ActivityLoginBindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_bind is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLOGINONEKEY: {
        if ("layout/activity_login_one_key_0".equals(tag)) {
          return new ActivityLoginOneKeyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_one_key is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLOGINVERIFY: {
        if ("layout/activity_login_verify_0".equals(tag)) {
          return new ActivityLoginVerifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_verify is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLOGINWX: {
        if ("layout/activity_login_wx_0".equals(tag)) {
          return new ActivityLoginWxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_wx is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLUCKY: {
        if ("layout/activity_lucky_0".equals(tag)) {
          return new ActivityLuckyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lucky is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLUNAR: {
        if ("layout/activity_lunar_0".equals(tag)) {
          return new ActivityLunarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lunar is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYMINE: {
        if ("layout/activity_mine_0".equals(tag)) {
          return new ActivityMineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mine is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYNEWFEEDBACK: {
        if ("layout/activity_new_feedback_0".equals(tag)) {
          return new ActivityNewFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_feedback is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYNEWLUNAR: {
        if ("layout/activity_new_lunar_0".equals(tag)) {
          return new ActivityNewLunarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_lunar is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYNOISECHECK: {
        if ("layout/activity_noise_check_0".equals(tag)) {
          return new ActivityNoiseCheckBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_noise_check is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYOLDALMANAC: {
        if ("layout/activity_old_almanac_0".equals(tag)) {
          return new ActivityOldAlmanacBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_old_almanac is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPRIZEDETAIL: {
        if ("layout/activity_prize_detail_0".equals(tag)) {
          return new ActivityPrizeDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_prize_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPROMPTDETAILS: {
        if ("layout/activity_prompt_details_0".equals(tag)) {
          return new ActivityPromptDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_prompt_details is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPUNCHCARD: {
        if ("layout/activity_punch_card_0".equals(tag)) {
          return new ActivityPunchCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_punch_card is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYQUALITYDETAIL: {
        if ("layout/activity_quality_detail_0".equals(tag)) {
          return new ActivityQualityDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_quality_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYRANK: {
        if ("layout/activity_rank_0".equals(tag)) {
          return new ActivityRankBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rank is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYREMOVERED: {
        if ("layout/activity_remove_red_0".equals(tag)) {
          return new ActivityRemoveRedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_remove_red is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSECONDARYCITY: {
        if ("layout/activity_secondary_city_0".equals(tag)) {
          return new ActivitySecondaryCityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_secondary_city is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSETTING: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new ActivitySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSHARE: {
        if ("layout/activity_share_0".equals(tag)) {
          return new ActivityShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_share is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSHOULDAVOIDDETAILS: {
        if ("layout/activity_should_avoid_details_0".equals(tag)) {
          return new ActivityShouldAvoidDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_should_avoid_details is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSMARTLOT: {
        if ("layout/activity_smart_lot_0".equals(tag)) {
          return new ActivitySmartLotBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_smart_lot is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSTUB: {
        if ("layout/activity_stub_0".equals(tag)) {
          return new ActivityStubBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_stub is invalid. Received: " + tag);
      }
      // Last case of the first helper, for id 50. getDataBinder sends id 51 to the next helper, so
      // a case for 51 placed in this switch would never be reached.
      case LAYOUT_ACTIVITYTABOO: {
        if ("layout/activity_taboo_0".equals(tag)) {
          return new ActivityTabooBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_taboo is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId with no case in this switch. getDataBinder never passes such
    // an id for 1 to 50 as long as every constant in that range keeps its case here.
    return null;
  }

  /**
   * Uses the same check-then-construct pattern for local ids 51 to 100. These are the remaining
   * activity layouts, the custom view, the dialogs, the footer and the first fragments. It
   * receives only ids for which (id - 1) / 50 = 1.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // If the tag check fails here, the exception propagates out of getDataBinder to its caller;
      // nothing in this class catches it.
      case LAYOUT_ACTIVITYTEMPERATUREREMINDER: {
        if ("layout/activity_temperature_reminder_0".equals(tag)) {
          return new ActivityTemperatureReminderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_temperature_reminder is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYTIMEAVOIDDETAILS: {
        if ("layout/activity_time_avoid_details_0".equals(tag)) {
          return new ActivityTimeAvoidDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_time_avoid_details is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYTODAYINHISTORY: {
        if ("layout/activity_today_in_history_0".equals(tag)) {
          return new ActivityTodayInHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_today_in_history is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYUNITCONVERT: {
        if ("layout/activity_unit_convert_0".equals(tag)) {
          return new ActivityUnitConvertBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_unit_convert is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYVIPINFO: {
        if ("layout/activity_vip_info_0".equals(tag)) {
          return new ActivityVipInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_vip_info is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYWEATHERCHANGE: {
        if ("layout/activity_weather_change_0".equals(tag)) {
          return new ActivityWeatherChangeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_weather_change is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYWEATHERDETAIL: {
        if ("layout/activity_weather_detail_0".equals(tag)) {
          return new ActivityWeatherDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_weather_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYWEATHERLINE: {
        if ("layout/activity_weather_line_0".equals(tag)) {
          return new ActivityWeatherLineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_weather_line is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYWEATHERWARNING: {
        if ("layout/activity_weather_warning_0".equals(tag)) {
          return new ActivityWeatherWarningBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_weather_warning is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYWEBVIEW: {
        if ("layout/activity_webview_0".equals(tag)) {
          return new ActivityWebviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYWELFARECENTER: {
        if ("layout/activity_welfare_center_0".equals(tag)) {
          return new ActivityWelfareCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_welfare_center is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYWITHDRAW: {
        if ("layout/activity_withdraw_0".equals(tag)) {
          return new ActivityWithdrawBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_withdraw is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYWRAPPER: {
        if ("layout/activity_wrapper_0".equals(tag)) {
          return new ActivityWrapperBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wrapper is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYWRAPPERVIDEO: {
        if ("layout/activity_wrapper_video_0".equals(tag)) {
          return new ActivityWrapperVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wrapper_video is invalid. Received: " + tag);
      }
      // custom_view_arc_progress and layout_arc_progress_view are separate layouts at 65 and 144.
      // They are routed to different helpers, since (65 - 1) / 50 = 1 and (144 - 1) / 50 = 2, and
      // are checked against different tags.
      case LAYOUT_CUSTOMVIEWARCPROGRESS: {
        if ("layout/custom_view_arc_progress_0".equals(tag)) {
          return new CustomViewArcProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_view_arc_progress is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGAGREEMENTSTRICTMODE: {
        if ("layout/dialog_agreement_strict_mode_0".equals(tag)) {
          return new DialogAgreementStrictModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_agreement_strict_mode is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGBUYVIP: {
        // dialog_buy_vip (67) and dialog_buy_vip_agreement (68) share a prefix, but equals
        // compares whole strings. So "layout/dialog_buy_vip_agreement_0" fails this test and is
        // accepted only by the next case.
        if ("layout/dialog_buy_vip_0".equals(tag)) {
          return new DialogBuyVipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_buy_vip is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGBUYVIPAGREEMENT: {
        if ("layout/dialog_buy_vip_agreement_0".equals(tag)) {
          return new DialogBuyVipAgreementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_buy_vip_agreement is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGFEEDBACKSUCCESS: {
        if ("layout/dialog_feedback_success_0".equals(tag)) {
          return new DialogFeedbackSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_feedback_success is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGFREEAD: {
        if ("layout/dialog_free_ad_0".equals(tag)) {
          return new DialogFreeAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_free_ad is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGGUIDEWITHDRAWALTIME: {
        if ("layout/dialog_guide_withdrawal_time_0".equals(tag)) {
          return new DialogGuideWithdrawalTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_guide_withdrawal_time is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGLOGINAGREEMENT: {
        if ("layout/dialog_login_agreement_0".equals(tag)) {
          return new DialogLoginAgreementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_login_agreement is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGLOGINEXIT: {
        if ("layout/dialog_login_exit_0".equals(tag)) {
          return new DialogLoginExitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_login_exit is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGLOGINOUT: {
        if ("layout/dialog_login_out_0".equals(tag)) {
          return new DialogLoginOutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_login_out is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGREFRESHGAPSETTING: {
        if ("layout/dialog_refresh_gap_setting_0".equals(tag)) {
          return new DialogRefreshGapSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_refresh_gap_setting is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGREWARDVIDEOTIP: {
        if ("layout/dialog_reward_video_tip_0".equals(tag)) {
          return new DialogRewardVideoTipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_reward_video_tip is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGSHARE: {
        if ("layout/dialog_share_0".equals(tag)) {
          return new DialogShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGSPLASHLOGINFAIL: {
        if ("layout/dialog_splash_login_fail_0".equals(tag)) {
          return new DialogSplashLoginFailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_splash_login_fail is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGSUPPORT: {
        if ("layout/dialog_support_0".equals(tag)) {
          return new DialogSupportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_support is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGVIPRIGHTS: {
        if ("layout/dialog_vip_rights_0".equals(tag)) {
          return new DialogVipRightsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_vip_rights is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGYINSINEW: {
        if ("layout/dialog_yinsi_new_0".equals(tag)) {
          return new DialogYinsiNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_yinsi_new is invalid. Received: " + tag);
      }
      // The footer layout sits at 82, between the dialogs and the fragments, and is dispatched
      // like any other root view; nothing in this method tells layout kinds apart.
      case LAYOUT_FOOTEREDITWEATHER: {
        if ("layout/footer_edit_weather_0".equals(tag)) {
          return new FooterEditWeatherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for footer_edit_weather is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTABOUT: {
        if ("layout/fragment_about_0".equals(tag)) {
          return new FragmentAboutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTAIRQUALITY: {
        if ("layout/fragment_air_quality_0".equals(tag)) {
          return new FragmentAirQualityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_air_quality is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTALARM: {
        if ("layout/fragment_alarm_0".equals(tag)) {
          return new FragmentAlarmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_alarm is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTANDWEATHER: {
        if ("layout/fragment_and_weather_0".equals(tag)) {
          return new FragmentAndWeatherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_and_weather is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTCALENDAR: {
        if ("layout/fragment_calendar_0".equals(tag)) {
          return new FragmentCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_calendar is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTCITYCENTER: {
        if ("layout/fragment_city_center_0".equals(tag)) {
          return new FragmentCityCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_city_center is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTCOMFORT: {
        if ("layout/fragment_comfort_0".equals(tag)) {
          return new FragmentComfortBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_comfort is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTCSCTCALENDAR: {
        if ("layout/fragment_csct_calendar_0".equals(tag)) {
          return new FragmentCsctCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_csct_calendar is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTCSCTHOME: {
        if ("layout/fragment_csct_home_0".equals(tag)) {
          return new FragmentCsctHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_csct_home is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTDAILYSENTENCE: {
        if ("layout/fragment_daily_sentence_0".equals(tag)) {
          return new FragmentDailySentenceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_daily_sentence is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTDRESSINGRULE: {
        if ("layout/fragment_dressing_rule_0".equals(tag)) {
          return new FragmentDressingRuleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dressing_rule is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTFEEDBACKWEATHER: {
        if ("layout/fragment_feedback_weather_0".equals(tag)) {
          return new FragmentFeedbackWeatherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feedback_weather is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTFESTIVALSOLARTERM: {
        if ("layout/fragment_festival_solar_term_0".equals(tag)) {
          return new FragmentFestivalSolarTermBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_festival_solar_term is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTFIFTEENWEATHER: {
        if ("layout/fragment_fifteen_weather_0".equals(tag)) {
          return new FragmentFifteenWeatherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fifteen_weather is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTFORTYWEATHER: {
        if ("layout/fragment_forty_weather_0".equals(tag)) {
          return new FragmentFortyWeatherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_forty_weather is invalid. Received: " + tag);
      }
      // The tag keeps the digits and underscores of the resource name, while the constant drops
      // the underscores. Only the tag string is compared at run time, so only it has to match the
      // view.
      case LAYOUT_FRAGMENTFUTURE15DAYSWEATHER: {
        if ("layout/fragment_future_15_days_weather_0".equals(tag)) {
          return new FragmentFuture15DaysWeatherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_future_15_days_weather is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTFUTUREWEATHER: {
        if ("layout/fragment_future_weather_0".equals(tag)) {
          return new FragmentFutureWeatherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_future_weather is invalid. Received: " + tag);
      }
      // Last case of this helper, for id 100; fragment_listen_weather at 101 belongs to
      // internalGetViewDataBinding2.
      case LAYOUT_FRAGMENTHOMECONTAINER: {
        if ("layout/fragment_home_container_0".equals(tag)) {
          return new FragmentHomeContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_container is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case here. getDataBinder does not send such an id for 51 to
    // 100 as long as every constant in that range keeps its case in this switch.
    return null;
  }

  /**
   * Handles local ids 101 to 148, the last 48 layouts: the remaining fragments, includes, list
   * items, the arc progress layout, popup windows and widgets. It follows the same rule of one
   * exact tag per id, constructing on a match and throwing on a mismatch.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      case LAYOUT_FRAGMENTLISTENWEATHER: {
        if ("layout/fragment_listen_weather_0".equals(tag)) {
          return new FragmentListenWeatherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_listen_weather is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTLUCKY: {
        if ("layout/fragment_lucky_0".equals(tag)) {
          return new FragmentLuckyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lucky is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTMAGNIFIER: {
        if ("layout/fragment_magnifier_0".equals(tag)) {
          return new FragmentMagnifierBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_magnifier is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTMOODDIARY: {
        if ("layout/fragment_mood_diary_0".equals(tag)) {
          return new FragmentMoodDiaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mood_diary is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTNEWCALENDAR: {
        if ("layout/fragment_new_calendar_0".equals(tag)) {
          return new FragmentNewCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_calendar is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTNEWWEATHER: {
        if ("layout/fragment_new_weather_0".equals(tag)) {
          return new FragmentNewWeatherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_weather is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTRANK: {
        if ("layout/fragment_rank_0".equals(tag)) {
          return new FragmentRankBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rank is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTREMIND: {
        if ("layout/fragment_remind_0".equals(tag)) {
          return new FragmentRemindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_remind is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTREMINDERDAY: {
        if ("layout/fragment_reminder_day_0".equals(tag)) {
          return new FragmentReminderDayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reminder_day is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTREMINDERH: {
        if ("layout/fragment_reminder_h_0".equals(tag)) {
          return new FragmentReminderHBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reminder_h is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTSUNRISEANDSUNSET: {
        if ("layout/fragment_sunrise_and_sunset_0".equals(tag)) {
          return new FragmentSunriseAndSunsetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sunrise_and_sunset is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTTASKCENTER: {
        if ("layout/fragment_task_center_0".equals(tag)) {
          return new FragmentTaskCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_task_center is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTTEMPERATUREREMINDER: {
        if ("layout/fragment_temperature_reminder_0".equals(tag)) {
          return new FragmentTemperatureReminderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_temperature_reminder is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTTEMPERATUREWEAR: {
        if ("layout/fragment_temperature_wear_0".equals(tag)) {
          return new FragmentTemperatureWearBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_temperature_wear is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTTOOL: {
        if ("layout/fragment_tool_0".equals(tag)) {
          return new FragmentToolBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tool is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTTOOLBOX: {
        if ("layout/fragment_tool_box_0".equals(tag)) {
          return new FragmentToolBoxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tool_box is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTWEATHERLINE: {
        if ("layout/fragment_weather_line_0".equals(tag)) {
          return new FragmentWeatherLineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_weather_line is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTWEATHERPREDICTION: {
        if ("layout/fragment_weather_prediction_0".equals(tag)) {
          return new FragmentWeatherPredictionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_weather_prediction is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTWEATHERRANK: {
        if ("layout/fragment_weather_rank_0".equals(tag)) {
          return new FragmentWeatherRankBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_weather_rank is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTWHKMTJZ40DWEATHER: {
        if ("layout/fragment_whkmtjz_40d_weather_0".equals(tag)) {
          return new FragmentWhkmtjz40dWeatherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_whkmtjz_40d_weather is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTWIND: {
        if ("layout/fragment_wind_0".equals(tag)) {
          return new FragmentWindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wind is invalid. Received: " + tag);
      }
      // Include layouts, 122 to 128, go through the same single-view path and tag check as
      // top-level layouts. Each included root view must therefore carry its own tag to bind
      // through here.
      case LAYOUT_INCLUDECALENDARDATE: {
        if ("layout/include_calendar_date_0".equals(tag)) {
          return new IncludeCalendarDateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_calendar_date is invalid. Received: " + tag);
      }
      case LAYOUT_INCLUDECALENDARHEADER: {
        if ("layout/include_calendar_header_0".equals(tag)) {
          return new IncludeCalendarHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_calendar_header is invalid. Received: " + tag);
      }
      case LAYOUT_INCLUDECALENDARLUNAR: {
        if ("layout/include_calendar_lunar_0".equals(tag)) {
          return new IncludeCalendarLunarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_calendar_lunar is invalid. Received: " + tag);
      }
      case LAYOUT_INCLUDEJIEMENGBOTTOM: {
        if ("layout/include_jiemeng_bottom_0".equals(tag)) {
          return new IncludeJiemengBottomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_jiemeng_bottom is invalid. Received: " + tag);
      }
      case LAYOUT_INCLUDEJIEMENGCLASSTITLE: {
        if ("layout/include_jiemeng_class_title_0".equals(tag)) {
          return new IncludeJiemengClassTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_jiemeng_class_title is invalid. Received: " + tag);
      }
      case LAYOUT_INCLUDEJIEMENGSEARCHINPUT: {
        if ("layout/include_jiemeng_search_input_0".equals(tag)) {
          return new IncludeJiemengSearchInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_jiemeng_search_input is invalid. Received: " + tag);
      }
      case LAYOUT_INCLUDESPLASHLAYOUTLOADING: {
        if ("layout/include_splash_layout_loading_0".equals(tag)) {
          return new IncludeSplashLayoutLoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_splash_layout_loading is invalid. Received: " + tag);
      }
      // Item layouts 129 to 143 get one binding per root view. Each call constructs a new object,
      // and nothing in this class caches or reuses it.
      case LAYOUT_ITEMAD2: {
        if ("layout/item_ad2_0".equals(tag)) {
          return new ItemAd2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ad2 is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMAGREEMENT: {
        if ("layout/item_agreement_0".equals(tag)) {
          return new ItemAgreementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_agreement is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMCHANNELAD: {
        if ("layout/item_channel_ad_0".equals(tag)) {
          return new ItemChannelAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_channel_ad is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMCYZS: {
        if ("layout/item_cyzs_0".equals(tag)) {
          return new ItemCyzsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_cyzs is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMDATEHEADER: {
        if ("layout/item_date_header_0".equals(tag)) {
          return new ItemDateHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_date_header is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMJIEMENGALLGROUP: {
        if ("layout/item_jiemeng_all_group_0".equals(tag)) {
          return new ItemJiemengAllGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_jiemeng_all_group is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMJIEMENGGROUP: {
        if ("layout/item_jiemeng_group_0".equals(tag)) {
          return new ItemJiemengGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_jiemeng_group is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMJIEMENGGROUPKEYWORD: {
        if ("layout/item_jiemeng_group_keyword_0".equals(tag)) {
          return new ItemJiemengGroupKeywordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_jiemeng_group_keyword is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMJIEMENGSEARCHKEYWORD: {
        if ("layout/item_jiemeng_search_keyword_0".equals(tag)) {
          return new ItemJiemengSearchKeywordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_jiemeng_search_keyword is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMOLDALMANAC: {
        if ("layout/item_old_almanac_0".equals(tag)) {
          return new ItemOldAlmanacBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_old_almanac is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMPUNCHCARD: {
        if ("layout/item_punch_card_0".equals(tag)) {
          return new ItemPunchCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_punch_card is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMREMINDER: {
        if ("layout/item_reminder_0".equals(tag)) {
          return new ItemReminderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_reminder is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSOLARTERM: {
        if ("layout/item_solar_term_0".equals(tag)) {
          return new ItemSolarTermBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_solar_term is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMWEATHERFORTYWEATHER: {
        if ("layout/item_weather_forty_weather_0".equals(tag)) {
          return new ItemWeatherFortyWeatherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_weather_forty_weather is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMWEATHERNEWS: {
        if ("layout/item_weather_news_0".equals(tag)) {
          return new ItemWeatherNewsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_weather_news is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTARCPROGRESSVIEW: {
        if ("layout/layout_arc_progress_view_0".equals(tag)) {
          return new LayoutArcProgressViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_arc_progress_view is invalid. Received: " + tag);
      }
      case LAYOUT_POPUPWINDOWHOMEMODELCHANGE: {
        if ("layout/popupwindow_home_model_change_0".equals(tag)) {
          return new PopupwindowHomeModelChangeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popupwindow_home_model_change is invalid. Received: " + tag);
      }
      case LAYOUT_POPUPWINDOWHOMEMORE: {
        if ("layout/popupwindow_home_more_0".equals(tag)) {
          return new PopupwindowHomeMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popupwindow_home_more is invalid. Received: " + tag);
      }
      case LAYOUT_WIDGETAIRQUALITY: {
        if ("layout/widget_air_quality_0".equals(tag)) {
          return new WidgetAirQualityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_air_quality is invalid. Received: " + tag);
      }
      // widget_air_quality (147) and widget_life_quality (148) close the table. A layout appended
      // after them needs its own constant, lookup entry, case and tag line.
      case LAYOUT_WIDGETLIFEQUALITY: {
        if ("layout/widget_life_quality_0".equals(tag)) {
          return new WidgetLifeQualityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_life_quality is invalid. Received: " + tag);
      }
    }
    // Returned only for an id this switch does not list, such as a constant above 148 that has no
    // matching case.
    return null;
  }

  /**
   * A nested holder class: the JVM initialises it, and so builds its table, on the first access to
   * sKeys, and the only such access in the class is in convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 1 fits the single entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Key 0 is the only entry, mapped to "_all", and convertBrIdToString returns null for every
      // other key.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the tag-to-resource map used by getLayoutId. Like InnerBrLookup it is initialised on the
   * first access to sKeys, so the 148 string entries are built only if getLayoutId is ever called
   * with a non-null tag. Its keys must be the same strings the helpers compare against, or
   * getLayoutId and getDataBinder will disagree about a view.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Given an initial capacity of 148, a HashMap rounds its table up to 256 buckets. At the
     * default load factor of 0.75 the resize threshold is 192, so the 148 puts below never trigger
     * a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(148);

    static {
      // Each key is a tag string and each value is the R.layout id of the same layout, the reverse
      // of the test in the helpers. A repeated key would replace the earlier value without
      // warning, so every tag must be unique.
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_account_set_0", R.layout.activity_account_set);
      sKeys.put("layout/activity_add_city_0", R.layout.activity_add_city);
      sKeys.put("layout/activity_add_mood_0", R.layout.activity_add_mood);
      sKeys.put("layout/activity_add_punch_card_0", R.layout.activity_add_punch_card);
      sKeys.put("layout/activity_add_remind_0", R.layout.activity_add_remind);
      sKeys.put("layout/activity_air_quality_0", R.layout.activity_air_quality);
      sKeys.put("layout/activity_calender_knowledge_0", R.layout.activity_calender_knowledge);
      sKeys.put("layout/activity_compair_city_0", R.layout.activity_compair_city);
      sKeys.put("layout/activity_compass_0", R.layout.activity_compass);
      // "layout/activity_compass2_0" is a separate key from "layout/activity_compass_0". HashMap
      // matches whole strings, so neither lookup returns the other's id.
      sKeys.put("layout/activity_compass2_0", R.layout.activity_compass2);
      sKeys.put("layout/activity_contact_service_0", R.layout.activity_contact_service);
      sKeys.put("layout/activity_edit_city_0", R.layout.activity_edit_city);
      sKeys.put("layout/activity_flashlight_0", R.layout.activity_flashlight);
      sKeys.put("layout/activity_forty_weather_0", R.layout.activity_forty_weather);
      sKeys.put("layout/activity_frond_0", R.layout.activity_frond);
      sKeys.put("layout/activity_front_splash_0", R.layout.activity_front_splash);
      sKeys.put("layout/activity_future_weather_0", R.layout.activity_future_weather);
      sKeys.put("layout/activity_idiom_0", R.layout.activity_idiom);
      sKeys.put("layout/activity_jiemeng_0", R.layout.activity_jiemeng);
      sKeys.put("layout/activity_jiemeng_detail_0", R.layout.activity_jiemeng_detail);
      sKeys.put("layout/activity_jiemeng_group_0", R.layout.activity_jiemeng_group);
      sKeys.put("layout/activity_jiemeng_search_0", R.layout.activity_jiemeng_search);
      sKeys.put("layout/activity_life_detail_0", R.layout.activity_life_detail);
      sKeys.put("layout/activity_login_bind_0", R.layout.activity_login_bind);
      sKeys.put("layout/activity_login_one_key_0", R.layout.activity_login_one_key);
      sKeys.put("layout/activity_login_verify_0", R.layout.activity_login_verify);
      sKeys.put("layout/activity_login_wx_0", R.layout.activity_login_wx);
      sKeys.put("layout/activity_lucky_0", R.layout.activity_lucky);
      sKeys.put("layout/activity_lunar_0", R.layout.activity_lunar);
      // Example round trip: getLayoutId("layout/activity_main_0") returns R.layout.activity_main,
      // and getDataBinder maps that to 31. internalGetViewDataBinding0 then checks the same string
      // before it builds ActivityMainBindingImpl.
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_mine_0", R.layout.activity_mine);
      sKeys.put("layout/activity_new_feedback_0", R.layout.activity_new_feedback);
      sKeys.put("layout/activity_new_lunar_0", R.layout.activity_new_lunar);
      sKeys.put("layout/activity_noise_check_0", R.layout.activity_noise_check);
      sKeys.put("layout/activity_old_almanac_0", R.layout.activity_old_almanac);
      sKeys.put("layout/activity_prize_detail_0", R.layout.activity_prize_detail);
      sKeys.put("layout/activity_prompt_details_0", R.layout.activity_prompt_details);
      sKeys.put("layout/activity_punch_card_0", R.layout.activity_punch_card);
      sKeys.put("layout/activity_quality_detail_0", R.layout.activity_quality_detail);
      sKeys.put("layout/activity_rank_0", R.layout.activity_rank);
      sKeys.put("layout/activity_remove_red_0", R.layout.activity_remove_red);
      sKeys.put("layout/activity_secondary_city_0", R.layout.activity_secondary_city);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_share_0", R.layout.activity_share);
      sKeys.put("layout/activity_should_avoid_details_0", R.layout.activity_should_avoid_details);
      sKeys.put("layout/activity_smart_lot_0", R.layout.activity_smart_lot);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_stub_0", R.layout.activity_stub);
      sKeys.put("layout/activity_taboo_0", R.layout.activity_taboo);
      sKeys.put("layout/activity_temperature_reminder_0", R.layout.activity_temperature_reminder);
      sKeys.put("layout/activity_time_avoid_details_0", R.layout.activity_time_avoid_details);
      sKeys.put("layout/activity_today_in_history_0", R.layout.activity_today_in_history);
      sKeys.put("layout/activity_unit_convert_0", R.layout.activity_unit_convert);
      sKeys.put("layout/activity_vip_info_0", R.layout.activity_vip_info);
      sKeys.put("layout/activity_weather_change_0", R.layout.activity_weather_change);
      sKeys.put("layout/activity_weather_detail_0", R.layout.activity_weather_detail);
      sKeys.put("layout/activity_weather_line_0", R.layout.activity_weather_line);
      sKeys.put("layout/activity_weather_warning_0", R.layout.activity_weather_warning);
      sKeys.put("layout/activity_webview_0", R.layout.activity_webview);
      sKeys.put("layout/activity_welfare_center_0", R.layout.activity_welfare_center);
      sKeys.put("layout/activity_withdraw_0", R.layout.activity_withdraw);
      sKeys.put("layout/activity_wrapper_0", R.layout.activity_wrapper);
      sKeys.put("layout/activity_wrapper_video_0", R.layout.activity_wrapper_video);
      sKeys.put("layout/custom_view_arc_progress_0", R.layout.custom_view_arc_progress);
      sKeys.put("layout/dialog_agreement_strict_mode_0", R.layout.dialog_agreement_strict_mode);
      sKeys.put("layout/dialog_buy_vip_0", R.layout.dialog_buy_vip);
      // If a tag had no key here, getLayoutId would return 0 for it, while getDataBinder could
      // still bind that layout by its resource id, because the two paths read separate tables.
      sKeys.put("layout/dialog_buy_vip_agreement_0", R.layout.dialog_buy_vip_agreement);
      sKeys.put("layout/dialog_feedback_success_0", R.layout.dialog_feedback_success);
      sKeys.put("layout/dialog_free_ad_0", R.layout.dialog_free_ad);
      sKeys.put("layout/dialog_guide_withdrawal_time_0", R.layout.dialog_guide_withdrawal_time);
      sKeys.put("layout/dialog_login_agreement_0", R.layout.dialog_login_agreement);
      sKeys.put("layout/dialog_login_exit_0", R.layout.dialog_login_exit);
      sKeys.put("layout/dialog_login_out_0", R.layout.dialog_login_out);
      sKeys.put("layout/dialog_refresh_gap_setting_0", R.layout.dialog_refresh_gap_setting);
      sKeys.put("layout/dialog_reward_video_tip_0", R.layout.dialog_reward_video_tip);
      sKeys.put("layout/dialog_share_0", R.layout.dialog_share);
      sKeys.put("layout/dialog_splash_login_fail_0", R.layout.dialog_splash_login_fail);
      sKeys.put("layout/dialog_support_0", R.layout.dialog_support);
      sKeys.put("layout/dialog_vip_rights_0", R.layout.dialog_vip_rights);
      sKeys.put("layout/dialog_yinsi_new_0", R.layout.dialog_yinsi_new);
      sKeys.put("layout/footer_edit_weather_0", R.layout.footer_edit_weather);
      sKeys.put("layout/fragment_about_0", R.layout.fragment_about);
      sKeys.put("layout/fragment_air_quality_0", R.layout.fragment_air_quality);
      sKeys.put("layout/fragment_alarm_0", R.layout.fragment_alarm);
      sKeys.put("layout/fragment_and_weather_0", R.layout.fragment_and_weather);
      sKeys.put("layout/fragment_calendar_0", R.layout.fragment_calendar);
      sKeys.put("layout/fragment_city_center_0", R.layout.fragment_city_center);
      sKeys.put("layout/fragment_comfort_0", R.layout.fragment_comfort);
      sKeys.put("layout/fragment_csct_calendar_0", R.layout.fragment_csct_calendar);
      sKeys.put("layout/fragment_csct_home_0", R.layout.fragment_csct_home);
      sKeys.put("layout/fragment_daily_sentence_0", R.layout.fragment_daily_sentence);
      sKeys.put("layout/fragment_dressing_rule_0", R.layout.fragment_dressing_rule);
      sKeys.put("layout/fragment_feedback_weather_0", R.layout.fragment_feedback_weather);
      sKeys.put("layout/fragment_festival_solar_term_0", R.layout.fragment_festival_solar_term);
      sKeys.put("layout/fragment_fifteen_weather_0", R.layout.fragment_fifteen_weather);
      sKeys.put("layout/fragment_forty_weather_0", R.layout.fragment_forty_weather);
      // This key keeps the "15" and the underscores exactly as the resource name has them.
      // Renaming the layout would mean changing this key, the helper's tag literal and the
      // R.layout reference alike.
      sKeys.put("layout/fragment_future_15_days_weather_0", R.layout.fragment_future_15_days_weather);
      sKeys.put("layout/fragment_future_weather_0", R.layout.fragment_future_weather);
      sKeys.put("layout/fragment_home_container_0", R.layout.fragment_home_container);
      sKeys.put("layout/fragment_listen_weather_0", R.layout.fragment_listen_weather);
      sKeys.put("layout/fragment_lucky_0", R.layout.fragment_lucky);
      sKeys.put("layout/fragment_magnifier_0", R.layout.fragment_magnifier);
      sKeys.put("layout/fragment_mood_diary_0", R.layout.fragment_mood_diary);
      sKeys.put("layout/fragment_new_calendar_0", R.layout.fragment_new_calendar);
      sKeys.put("layout/fragment_new_weather_0", R.layout.fragment_new_weather);
      sKeys.put("layout/fragment_rank_0", R.layout.fragment_rank);
      sKeys.put("layout/fragment_remind_0", R.layout.fragment_remind);
      sKeys.put("layout/fragment_reminder_day_0", R.layout.fragment_reminder_day);
      sKeys.put("layout/fragment_reminder_h_0", R.layout.fragment_reminder_h);
      sKeys.put("layout/fragment_sunrise_and_sunset_0", R.layout.fragment_sunrise_and_sunset);
      sKeys.put("layout/fragment_task_center_0", R.layout.fragment_task_center);
      sKeys.put("layout/fragment_temperature_reminder_0", R.layout.fragment_temperature_reminder);
      sKeys.put("layout/fragment_temperature_wear_0", R.layout.fragment_temperature_wear);
      sKeys.put("layout/fragment_tool_0", R.layout.fragment_tool);
      sKeys.put("layout/fragment_tool_box_0", R.layout.fragment_tool_box);
      sKeys.put("layout/fragment_weather_line_0", R.layout.fragment_weather_line);
      sKeys.put("layout/fragment_weather_prediction_0", R.layout.fragment_weather_prediction);
      sKeys.put("layout/fragment_weather_rank_0", R.layout.fragment_weather_rank);
      sKeys.put("layout/fragment_whkmtjz_40d_weather_0", R.layout.fragment_whkmtjz_40d_weather);
      sKeys.put("layout/fragment_wind_0", R.layout.fragment_wind);
      sKeys.put("layout/include_calendar_date_0", R.layout.include_calendar_date);
      sKeys.put("layout/include_calendar_header_0", R.layout.include_calendar_header);
      sKeys.put("layout/include_calendar_lunar_0", R.layout.include_calendar_lunar);
      sKeys.put("layout/include_jiemeng_bottom_0", R.layout.include_jiemeng_bottom);
      sKeys.put("layout/include_jiemeng_class_title_0", R.layout.include_jiemeng_class_title);
      sKeys.put("layout/include_jiemeng_search_input_0", R.layout.include_jiemeng_search_input);
      sKeys.put("layout/include_splash_layout_loading_0", R.layout.include_splash_layout_loading);
      // The item layouts appear here in reverse of INTERNAL_LAYOUT_ID_LOOKUP. Their local ids 129
      // to 143 do not appear, because this map goes straight from tag to resource id.
      sKeys.put("layout/item_ad2_0", R.layout.item_ad2);
      sKeys.put("layout/item_agreement_0", R.layout.item_agreement);
      sKeys.put("layout/item_channel_ad_0", R.layout.item_channel_ad);
      sKeys.put("layout/item_cyzs_0", R.layout.item_cyzs);
      sKeys.put("layout/item_date_header_0", R.layout.item_date_header);
      sKeys.put("layout/item_jiemeng_all_group_0", R.layout.item_jiemeng_all_group);
      sKeys.put("layout/item_jiemeng_group_0", R.layout.item_jiemeng_group);
      sKeys.put("layout/item_jiemeng_group_keyword_0", R.layout.item_jiemeng_group_keyword);
      sKeys.put("layout/item_jiemeng_search_keyword_0", R.layout.item_jiemeng_search_keyword);
      sKeys.put("layout/item_old_almanac_0", R.layout.item_old_almanac);
      sKeys.put("layout/item_punch_card_0", R.layout.item_punch_card);
      sKeys.put("layout/item_reminder_0", R.layout.item_reminder);
      sKeys.put("layout/item_solar_term_0", R.layout.item_solar_term);
      sKeys.put("layout/item_weather_forty_weather_0", R.layout.item_weather_forty_weather);
      sKeys.put("layout/item_weather_news_0", R.layout.item_weather_news);
      sKeys.put("layout/layout_arc_progress_view_0", R.layout.layout_arc_progress_view);
      sKeys.put("layout/popupwindow_home_model_change_0", R.layout.popupwindow_home_model_change);
      sKeys.put("layout/popupwindow_home_more_0", R.layout.popupwindow_home_more);
      sKeys.put("layout/widget_air_quality_0", R.layout.widget_air_quality);
      // Last of the 148 entries, matching the 148 puts in INTERNAL_LAYOUT_ID_LOOKUP and the
      // initial capacity given to both maps.
      sKeys.put("layout/widget_life_quality_0", R.layout.widget_life_quality);
    }
  }
}
