/*
 * Seven jobs; the tests expect each job's menu icon at slot 10 plus its ordinal.
 */
package me.aldevex.jobs.model;

public enum JobType {
    MINER, LUMBERJACK, BUILDER, HUNTER, FISHER, CRAFTER, BAKER
}
