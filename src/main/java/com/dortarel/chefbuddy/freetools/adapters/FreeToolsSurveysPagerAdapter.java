package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dortarel.chefbuddy.freetools.fragments.FreeToolsSurveyQuestionsFragment;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsSurveyQuestion;

import java.util.List;

/**
 * One FreeToolsSurveyQuestionsFragment per question. The survey screen adds and removes
 * conditional questions in the shared list and calls notifyDataSetChanged; pages whose question
 * left the list are dropped.
 */
public class FreeToolsSurveysPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private String title;
    private String subTitle;
    private String screen;
    private List<FreeToolsSurveyQuestion> questions;

    public FreeToolsSurveysPagerAdapter(@NonNull FragmentManager fm, Context context, String title, String subTitle,
                                        String screen, List<FreeToolsSurveyQuestion> questions) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.title = title;
        this.subTitle = subTitle;
        this.screen = screen;
        this.questions = questions;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        FreeToolsSurveyQuestionsFragment fragment = new FreeToolsSurveyQuestionsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("FreeToolsSurveyQuestion", questions.get(position));
        bundle.putString("title", title);
        bundle.putString("subTitle", subTitle);
        bundle.putString("screen", screen);
        bundle.putInt("pagePosition", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    /**
     * A page keeps its place only while its question is still at the index it was built for;
     * otherwise it is rebuilt, so a removed conditional question's answers are not submitted.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        Bundle arguments = ((Fragment) object).getArguments();
        if (arguments != null && questions.indexOf(arguments.getSerializable("FreeToolsSurveyQuestion"))
                == arguments.getInt("pagePosition", -1)) {
            return POSITION_UNCHANGED;
        }
        return POSITION_NONE;
    }
}
