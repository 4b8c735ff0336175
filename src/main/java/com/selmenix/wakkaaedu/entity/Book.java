package com.selmenix.wakkaaedu.entity;

/**
 * Reply type of RetrofitRequest.getSearchBook; nothing reads its content.
 */
public class Book {
}
