package com.tencent.ep.pushmanu.api.config;

/** The business side's test hooks; the push manager only keeps it. */
public interface IQAService {
}
