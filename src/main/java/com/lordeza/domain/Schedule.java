package com.lordeza.domain;

import java.io.Serializable;

/**
 * An entry of the home page's schedule list.
 */
public class Schedule implements Serializable {
}
