package com.letv.tv.statistic.utils;

/**
 * Builds a report model from the values given to it.
 */
public interface Builder<T> {

    T build();
}
