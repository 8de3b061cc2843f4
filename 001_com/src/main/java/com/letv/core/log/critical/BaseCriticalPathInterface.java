package com.letv.core.log.critical;

/**
 * A critical path: a flow whose steps are always logged, tagged with the path's code.
 */
public interface BaseCriticalPathInterface {
    String getCode();
}
