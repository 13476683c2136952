package com.dortarel.chefbuddy.utils;

import com.dortarel.chefbuddy.retrofit.responses.TopicDetailsQAData;

/**
 * One referral FAQ entry: a question with its answer, held as a topic's question and answer.
 */
public class ReferralFAQData extends TopicDetailsQAData {
}
