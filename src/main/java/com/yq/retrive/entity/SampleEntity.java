/*
 * Maps one page of success cases: titled entries whose bodies are HTML, plus a total count.
 */
package com.yq.retrive.entity;

import java.util.List;

/**
 * One page of success cases (yqUserCase/page).
 */
public class SampleEntity {

    public List<Sample> list;

    public int total;

    public static class Sample {
        public String title;
        /** The case's page, as HTML. */
        public String content;
    }
}
