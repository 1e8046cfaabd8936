/*
 * Declares the Retrofit endpoints: four fixed JSON files resolved against the client's base URL,
 * each returned wrapped in BaseResponse, plus a raw file download whose full address comes from
 * the caller.
 */
package com.elvinix.android.api

import com.elvinix.android.api.entity.Category
import com.elvinix.android.api.entity.DoubleWallpaper
import com.elvinix.android.api.entity.Smile
import com.elvinix.android.api.entity.Wallpaper4K
import java.util.ArrayList
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface ApiService {
    @GET("category.json")
    suspend fun getCategories(): BaseResponse<ArrayList<Category>>

    @GET("wallpaper4K.json")
    suspend fun get4kWallpapers(): BaseResponse<ArrayList<Wallpaper4K>>

    @GET("smile_wallpaper.json")
    suspend fun getSmileWallpapers(): BaseResponse<ArrayList<Smile>>

    @GET("double_wallpaper.json")
    suspend fun getDoubleWallpapers(): BaseResponse<ArrayList<DoubleWallpaper>>

    @GET
    suspend fun downloadFile(@Url fileUrl: String): Response<ResponseBody>
}
