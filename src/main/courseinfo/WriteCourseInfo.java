/*
 * Builds the whole course as one Courses object and serializes it with a Java object stream to the
 * path given as the first argument. A fixed introduction day comes first. Each later day takes its
 * image and parts from one of the four STAGES rows, chosen by where the day falls in the 38-day
 * run, and its session grows by 24 s a day. Each part is filled in the same order: lesson text,
 * stage image, one timed demo per demo number, then the session length.
 */
import com.quanelor.inchpowerpunchtrain.CourseItem;
import com.quanelor.inchpowerpunchtrain.CoursePart;
import com.quanelor.inchpowerpunchtrain.Courses;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

/**
 * Writes the courseinfo asset read by GlobalParams.getAllCourses: 39 days, day 1 an introduction,
 * days 2-39 with 1-3 parts of text (type 1), an image (2), timed demos (4) and the session (3).
 * Run from the project root after a build:
 * java -cp target/classes src/main/courseinfo/WriteCourseInfo.java src/main/assets/courseinfo
 */
public class WriteCourseInfo {
    /** Per stage: image, then per part: name, description, lesson text and demo numbers. */
    static final Object[][] STAGES = {
        {"images/stance.png",
            new Object[] {"Stance", "Feet, knees and spine", "Stand with the feet a shoulder width apart, the front foot pointing at the target and the knees soft. Keep the spine upright and the shoulders low.", new int[] {1, 2}},
            new Object[] {"Fist", "Closing the hand", "Roll the fingers in tight and lay the thumb across them. The fist stands upright; the punch lands with the lower three knuckles.", new int[] {3}},
            new Object[] {"Relaxing", "Loose arms, fast hands", "Tension is slow. Shake the arms loose, breathe out through the mouth and let the hands hang before each punch.", new int[] {}}},
        {"images/waist.png",
            new Object[] {"Hips", "Turning from the ground", "Power starts in the back foot. Press it into the floor and turn the hips a little towards the target, with no lean.", new int[] {4, 5, 6}},
            new Object[] {"Waist", "Snapping the waist", "Let the turn of the hips pull the waist and the shoulder behind it. The arm only passes the power on.", new int[] {7, 8}},
            new Object[] {"Breath", "Breathing out on impact", "Breathe in while loose, breathe out sharply as the fist lands, and relax again at once.", new int[] {9}}},
        {"images/punch.png",
            new Object[] {"Six inches", "Punching from six inches", "Rest the fist six inches from the pad. Drive through it with foot, hips and waist at once, and stop the fist well behind the surface.", new int[] {10, 11, 12}},
            new Object[] {"Three inches", "Closing the distance", "Halve the distance. Keep the same whole-body drive; the shorter the path, the more the legs and waist must do.", new int[] {13, 14}},
            new Object[] {"One inch", "The inch punch", "Start with the knuckles an inch from the pad, fingers open. Close the fist as the body drives and punch through.", new int[] {15, 16, 17}}},
        {"images/power.png",
            new Object[] {"Speed", "Fast and loose", "Throw quick short punches in pairs, relaxing fully between them so speed stays high.", new int[] {18, 19, 20}},
            new Object[] {"Chain", "Punching in chains", "Punch straight down the centre line, one fist after the other, each one driven from the ground.", new int[] {21, 22, 23, 24}},
            new Object[] {"Power", "Putting it together", "Stance, fist, hips, waist and breath in one motion: stand loose, an inch away, and punch through.", new int[] {25, 26, 27, 28, 29, 30}}},
    };

    public static void main(String[] args) throws Exception {
        Courses courses = new Courses();
        CourseItem day1 = new CourseItem("Day 1 Introduction");
        CoursePart intro = new CoursePart("Introduction", "Read before you train");
        intro.addCoursePartItem(1, "The inch punch delivers the power of the whole body over a very short distance. This course builds it in small steps: stance, fist, hips and waist, then the punch itself from six inches down to one.");
        // Day 1 has a single part holding text, image, text, with no demo or session item.
        intro.addCoursePartItem(2, "images/intro.png");
        intro.addCoursePartItem(1, "Each day has one to three parts. Read the lesson, watch the demos, then train with voice cues or with the animations. Finish a day's parts in order to open the next day.");
        day1.addCoursePart(intro);
        courses.addCourse(day1);
        for (int day = 2; day <= 39; day++) {
            // Integer division spreads days 2-39 over the four stages: (day - 2) * 4 / 38 gives
            // stage 0 for days 2-11, 1 for 12-20, 2 for 21-30 and 3 for 31-39. Day 39 gives 148 /
            // 38 = 3, so the index never reaches 4.
            Object[] stage = STAGES[(day - 2) * STAGES.length / 38];
            CourseItem item = new CourseItem("Day " + day);
            // 5 minutes on day 2, just under 20 on day 39
            int session = 300 + (day - 2) * 24;
            // 1 + day % 3 gives one part when the day is a multiple of 3, two when the remainder
            // is 1 and three when it is 2. Because p stays below 3, (day + p) % 3 picks different
            // part rows on the same day: day 2 takes Relaxing, Stance and Fist of its stage, and
            // day 31 takes Chain and then Power.
            for (int p = 0; p < 1 + day % 3; p++) {
                Object[] part = (Object[]) stage[1 + (day + p) % 3];
                CoursePart coursePart = new CoursePart((String) part[0], (String) part[1]);
                coursePart.addCoursePartItem(1, part[2]);
                coursePart.addCoursePartItem(2, stage[0]);
                int[] demos = (int[]) part[3];
                for (int d = 0; d < demos.length; d++) {
                    // The sections share the session; the last takes what division leaves
                    int seconds = d < demos.length - 1 ? session / demos.length : session - session / demos.length * (demos.length - 1);
                    // The item is the section's seconds, the marker %demo= and the GIF name, e.g.
                    // 249%demo=21.gif. A part with no demo numbers, such as Relaxing, gets no type
                    // 4 item at all.
                    coursePart.addCoursePartItem(4, seconds + "%demo=" + demos[d] + ".gif");
                }
                coursePart.addCoursePartItem(3, Integer.valueOf(session));
                item.addCoursePart(coursePart);
            }
            courses.addCourse(item);
        }
        // One writeObject call writes everything reachable from courses, so Courses, CourseItem
        // and CoursePart must be Serializable or it throws. Run with no argument, main builds the
        // course and then fails on args[0] before any file is opened.
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(args[0]));
        out.writeObject(courses);
        out.close();
    }
}
