/*
 * Place lookups for city selection, each forwarded unchanged to the shared PlaceHelper instance.
 * Every method takes a Continuation and returns Object, the Java form of a Kotlin suspend
 * function, so the return is either the place list or a suspension marker and must be called from
 * a coroutine.
 */
package com.jallenia.weather.ui.city;

import com.jallenia.base.base.BaseDao;
import com.jallenia.base.base.BaseRepository;
import com.jallenia.base.data.model.Place;
import com.jallenia.weather.ui.city.dao.PlaceHelper;

import java.util.List;

import kotlin.coroutines.Continuation;

public final class CityRepository extends BaseRepository<BaseDao> {

    public Object queryPlaceByName(String name, Continuation<? super List<Place>> $completion) {
        return  PlaceHelper.INSTANCE.queryPlaceByName(name,$completion);
    }

    public Object queryPlaceByParentId(String counts, Continuation<? super List<Place>> $completion) {
        return  PlaceHelper.INSTANCE.queryPlaceByParentId(counts,$completion);
    }

    public Object queryPlaceById(int id, Continuation<? super List<Place>> $completion) {
        return  PlaceHelper.INSTANCE.queryPlaceById(id,$completion);
    }

    public Object queryPlaceByLevel(String level, Continuation<? super List<Place>> $completion) {
        return  PlaceHelper.INSTANCE.queryPlaceByLevel(level,$completion);
    }

    /**
     * Arguments go on in longitude, latitude, radius order to the location query; swapping lng and
     * lat would search a different point.
     */
    public Object queryPlaceByPosition(double lng,double lat, double radius, Continuation<? super List<Place>> $completion) {
        return  PlaceHelper.INSTANCE.queryPlaceByLocation(lng,lat,radius,$completion);
    }

}
