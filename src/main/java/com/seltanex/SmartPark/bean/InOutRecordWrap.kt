/*
 * Wraps one page of gate records with paging counts for the whole result set.
 */
package com.seltanex.SmartPark.bean

data class InOutRecordWrap(val total: Int,/*-----总记录数*/
                           val size: Int,/*-----每页显示的行数*/
                           val pages: Int,/*-----总页数*/
                           val current: Int,/*-----当前页码*/
                           val records: List<InOutRecordItem>)
