/*
 * Holds one service record's contact, rating, timing and descriptive fields; only starclass, logo
 * and serviceAddress can be reassigned after construction.
 */
package com.seltanex.SmartPark.bean

data class LifeServiceLikeBack(

    val id: String,

    val address: String,

    val title: String,

    val volume: Int,

    val describe: String,

    var starclass: String,

    var logo: String,

    val photo: String,

    val tele: String,

    val homeficationId: String,

    val pointRatio: Int,

    val serviceTime: String,

    val name: String,

    val releaseTime: String,

    var serviceAddress: String,

    val briefIntroduction: String
)
