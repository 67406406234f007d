/*
 * Gson type token for List<CityInfo>, used by PreferenceUtils.getObject.
 */
package com.rentevo.hall.util;

import com.rentevo.hall.model.CityInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class CityListTypeToken extends TypeToken<List<CityInfo>>{

}
