/*
 * Builds a tabbed pager with one question-paper page per academic year. onCreate attaches an
 * anonymous FragmentPagerAdapter. Its page count and tab titles come from years, while getItem
 * maps the same positions to fragment classes, so the array and the switch must keep the same
 * order.
 */
package com.pelsavel.bscit;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Question papers, one page a year. Each page is the fragment that lists that year's papers, and
 * the tab strip names the year.
 */
public class Semesters_papers extends AppCompatActivity {
    /**
     * Index i is both the tab title and the page position. An entry added past index 5 with no new
     * case would open papers_1819, because getItem sends every position from 5 up to the default
     * branch.
     */
    final String[] years = {"13-14", "14-15", "15-16", "16-17", "17-18", "18-19"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_papers);
        setTitle("Question Papers");

        ViewPager viewPager = findViewById(R.id.viewpager);
        // With this behaviour, only the fragment of the visible page is resumed, and the other
        // pages stay started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: return new papers_1314();
                    case 1: return new papers_1415();
                    case 2: return new papers_1516();
                    case 3: return new papers_1617();
                    case 4: return new papers_1718();
                    default: return new papers_1819();
                }
            }

            @Override
            public int getCount() {
                return years.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return years[position];
            }
        });
    }
}
