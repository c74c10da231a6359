/*
 * Classifies resource URLs requested by the page being browsed, records the media ones in a
 * Checker_Data, and keeps the download button and its counter in step with what has been found.
 * check is the entry point. It stops early for exception sites, resets the data when the page URL
 * changes, and shows a toast for encoded mime= stream URLs. Otherwise it starts a background
 * thread that asks Checker_Type for the content type and posts each result back through
 * runOnUiThread. The set_Download_* methods move the button between gray, pulsing yellow and blue,
 * and three boolean flags stop repeated transitions.
 */
package com.brinovel.fastestvideodownloader.Checker;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinovel.fastestvideodownloader.MainActivity;
import com.brinovel.fastestvideodownloader.R;

import java.io.IOException;

public class Sniffer {

    /**
     * Infinite gray-to-yellow color pulse created by set_Download_might_available; every other
     * state method stops it by setting its repeat count to zero and calling end(), so it cannot
     * keep overwriting the gray or blue filter.
     */
    ObjectAnimator animation;

    /**
     * Holds the most recent probing thread; each qualifying check replaces it, and earlier threads
     * are neither joined nor cancelled.
     */
    Thread thread;

    ImageView Download_Button;
    RelativeLayout Main_Container;
    TextView Download_Counter;
    Context context;

    /**
     * Url is the page whose results data currently holds; it is written on the UI thread inside
     * check and compared there to decide when to reset.
     */
    String Title, Url;
    /**
     * True while the button is in its blue state, so the scale animation, blue filter and tab
     * pause/resume run once per stretch of availability; the unavailable and might-available
     * methods reset it.
     */
    boolean is_already_beating = false;
    public String Exception_Website = "";
    /**
     * When true, set_Download_available, its _Show variant, both unavailable variants that honour
     * it and set_Download_might_available return at once, freezing the button; this class never
     * sets it.
     */
    public boolean is_special_already_beating = false;
    /**
     * Set on the UI thread once the exception toast is posted, so repeated requests from the same
     * blocked page toast only once.
     */
    public boolean is_already_unavailable = false;
    public Checker_Data data;


    /**
     * The context must be a MainActivity, since nearly every method casts it to post work with
     * runOnUiThread.
     */
    public Sniffer(Context context, ImageView D_Button, TextView downlad_counter, RelativeLayout container) {
        this.context = context;
        Download_Button = D_Button;
        Main_Container = container;
        Download_Counter = downlad_counter;


        data = new Checker_Data();

    }


    /**
     * Page_Url and Page_Title describe the page being browsed; Main_url is the individual resource
     * being tested, and it is what gets downloaded if it turns out to be media.
     */
    public void check(final String Page_Url, final String Page_Title, final String Main_url) {



        // Exception sites return before anything else, so data and the button keep whatever state
        // the previous page left.
        if (Exception_List.Check_Exception(Page_Url)) {
            make_Downloading_Unavailable(Exception_List.get_Exception_Website(Page_Url));
            return;
        }

        // Clearing the flag on any allowed page lets the next blocked page show its toast again.
        is_already_unavailable = false;

        if (is_already_unavailable)
            return;

        Title = Page_Title;


        // A new page URL resets the collected data on the UI thread; the size test afterwards then
        // picks gray or blue for the button.
        if (Url == null || !Url.equals(Page_Url))
            ((MainActivity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    data.clear();
                    Url = Page_Url;
                    if (data.get_Size()==0)
                        set_Download_unavailable();
                    else set_Download_available();
                }
            });


        // An encoded mime= parameter for mp4, flv, 3gp or webm marks a stream URL that is not
        // probed; the user gets a toast and the method returns.
        if (Main_url.contains("mime=video%2Fmp4") || Main_url.contains("mime=audio%2Fmp4") ||
                Main_url.contains("mime=video%2Fflv") || Main_url.contains("mime=audio%2Fflv") ||
                Main_url.contains("mime=video%2F3gp") || Main_url.contains("mime=audio%2F3gp") ||
                Main_url.contains("mime=video%2Fwebm") || Main_url.contains("mime=audio%2Fwebm")) {

            // googlevideo.com hosts get their own message; every other mime= URL gets the generic
            // one.
            if (Main_url.contains("googlevideo.com/"))
                ((MainActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "This Software cannot Download Videos From Youtube", Toast.LENGTH_LONG).show();

                    }
                });
            else
                ((MainActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "This Video System is Not Supported : Report Developer", Toast.LENGTH_LONG).show();

                    }
                });

            return;
        }


        // Only URLs that Checker_Util flags are probed over the network; any other URL leaves the
        // button as it is.
        if (Checker_Util.is_Further_Checking_Required(Main_url)) {


            // The content-type lookup is blocking I/O, so it runs off the UI thread, and every
            // change to data or views is posted back.
            thread = new Thread(new Runnable() {
                @Override
                public void run() {


                    // The button pulses yellow while the probe is in flight, until one of the
                    // posted outcomes replaces it.
                    set_Download_might_available();

                    Checker_Type Content_getter = new Checker_Type();


                    try {
                        // result is "<content type>JOJOMOJO<url>"
                        final String[] Content_Type_And_Url = Content_getter.getContentType(Main_url).split("JOJOMOJO");
                        // Splitting the content-type part on "/" separates type from subtype, so
                        // "video/mp4" becomes ["video", "mp4"].
                        final String[] Type_And_Exention = Content_Type_And_Url[0].split("/");


                        // contains matches "video" anywhere in the type part; the prepended space
                        // has no effect on that test.
                        if ((" " + Type_And_Exention[0]).contains("video")) {

                            // A null extension means the video subtype was not recognised. Nothing
                            // is posted in that case, so the button keeps pulsing yellow.
                            final String extention = Checker_Util.get_Video_Extension(" " + Type_And_Exention[1]);

                            if (extention != null)
                                ((MainActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The saved name is the page title, a dash and a name
                                        // guessed from the resolved URL, then filtered. The
                                        // resolved URL, not Main_url, is stored as the download
                                        // address, together with the page URL.
                                        data.add(Content_Type_And_Url[1], Checker_Util.Filter_FileName(Page_Title + "-" + Checker_Util.guessFileName(Content_Type_And_Url[1], extention)),
                                                extention, Checker_Data.TYPE_VIDEO, Page_Url);
                                        set_Download_available();
                                    }
                                });

                        } else if ((" " + Type_And_Exention[0]).contains("audio")) {

                            final String extention = Checker_Util.get_Audio_Extension(" " + Type_And_Exention[1]);


                            ((MainActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Audio names join the title with a space rather than the dash
                                    // the video and text-media branches use.
                                    data.add(Content_Type_And_Url[1], Checker_Util.Filter_FileName(Page_Title +" " + Checker_Util.guessFileName(Content_Type_And_Url[1], extention)),
                                            extention, Checker_Data.TYPE_AUDIO, Page_Url);
                                    set_Download_available();
                                }
                            });

                        } else if ((" " + Type_And_Exention[0]).contains("TEXT_MEDIA")) {

                            // result is "<extension>PJD<AUDIO|VIDEO|null>"
                            final String[] Content_Type_TEXT_MEDIA = Checker_Util.get_Text_Media_Extention(Content_Type_And_Url[1]).split("PJD");

                            // The second split field picks the record type; the first is used as
                            // the extension for the guessed file name.
                            if (Content_Type_TEXT_MEDIA[1].contains("AUDIO"))
                                ((MainActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        data.add(Content_Type_And_Url[1], Checker_Util.Filter_FileName(Page_Title + "-" + Checker_Util.guessFileName(Content_Type_And_Url[1], Content_Type_TEXT_MEDIA[0])),
                                                Content_Type_TEXT_MEDIA[0], Checker_Data.TYPE_AUDIO, Page_Url);
                                        set_Download_available();
                                    }
                                });

                            else if (Content_Type_TEXT_MEDIA[1].contains("VIDEO"))
                                ((MainActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        data.add(Content_Type_And_Url[1], Checker_Util.Filter_FileName(Page_Title + "-" + Checker_Util.guessFileName(Content_Type_And_Url[1], Content_Type_TEXT_MEDIA[0])),
                                                Content_Type_TEXT_MEDIA[0], Checker_Data.TYPE_VIDEO, Page_Url);
                                        set_Download_available();
                                    }
                                });

                            else if (Content_Type_TEXT_MEDIA[1].contains("null"))
                                ((MainActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A result that is not media does not clear earlier finds:
                                        // the button goes gray only if nothing has been collected
                                        // for this page yet.
                                        if (data.get_Size() == 0)
                                            set_Download_unavailable();
                                        else
                                            set_Download_available();
                                    }
                                });
                        }else
                            ((MainActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (data.get_Size() == 0)
                                        set_Download_unavailable();
                                    else
                                        set_Download_available();
                                }
                            });


                    } catch (final IOException e) {

                        ((MainActivity) context).runOnUiThread(new Runnable() {
                            // A failed lookup is treated like a non-media result, so earlier finds
                            // on the page stay available.
                            @Override
                            public void run() {
                                if (data.get_Size() == 0)
                                    set_Download_unavailable();
                                else
                                    set_Download_available();
                            }
                        });

                        e.printStackTrace();
                    }


                    // The flag is set just before run returns, so the thread would end here
                    // anyway.
                    Thread.currentThread().interrupt();
                }
            });


            thread.start();


        } else if (Main_url.contains("mime=video%2Fmp4") || Main_url.contains("mime=audio%2Fmp4") ||
                Main_url.contains("mime=video%2Fflv") || Main_url.contains("mime=audio%2Fflv") ||
                Main_url.contains("mime=video%2F3gp") || Main_url.contains("mime=audio%2F3gp") ||
                Main_url.contains("mime=video%2Fwebm") || Main_url.contains("mime=audio%2Fwebm")) {

            if (Main_url.contains("googlevideo.com/"))
                ((MainActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "This Software cannot Download Videos From Youtube", Toast.LENGTH_LONG).show();

                    }
                });
            else
                ((MainActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "This Video System is Not Supported : Report Developer", Toast.LENGTH_LONG).show();

                    }
                });

        }
    }

    /**
     * Turns the button blue and updates the counter. The blue transition runs only when
     * is_already_beating is false; the counter refresh runs on every call.
     */
    public void set_Download_available() {

        if (is_special_already_beating)
            return;


        ((MainActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (!is_already_beating) {

                    is_already_beating = true;

                    final Animation Scalor = AnimationUtils.loadAnimation(context, R.anim.scale);


                    // The yellow pulse has to stop before the blue filter is applied, or its next
                    // frame would repaint the button.
                    if (animation!=null) {
                        animation.setRepeatCount(0);
                        animation.end();
                    }

                    Download_Button.clearAnimation();
                    Download_Button.clearColorFilter();

                    Download_Button.setAnimation(Scalor);

                    Scalor.start();

                    Download_Button.setColorFilter(Color.parseColor("#0887f7"), PorterDuff.Mode.SRC_IN);
                    Main_Container.invalidate();


                    // The current tab of MainActivity is paused and resumed each time the button
                    // enters the blue state.
                    MainActivity.getCurrentTab().onPause();
                    MainActivity.getCurrentTab().onResume();
                }


                // Counter text is parsed as an integer, so it must hold digits. For example, text
                // "2" with three entries becomes "3" and replays the grow animation; text "0"
                // always refreshes, even when the size is also 0.
                if (Integer.valueOf(Download_Counter.getText().toString()) == 0 ||
                        Integer.valueOf(Download_Counter.getText().toString()) != data.get_Size()) {
                    Download_Counter.setText("" + data.get_Size());

                    Animation anim = AnimationUtils.loadAnimation(context, R.anim.grow_from_bottom);

                    Download_Counter.setVisibility(View.VISIBLE);
                    Download_Counter.setAnimation(anim);

                    anim.start();

                    Main_Container.invalidate();
                }
            }
        });


    }


    /**
     * Same as set_Download_available, but first bounces the button into view; the listener keeps
     * it VISIBLE once the bounce ends.
     */
    public void set_Download_available_Show() {

        if (is_special_already_beating)
            return;


        ((MainActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Animation anim2 = AnimationUtils.loadAnimation(context, R.anim.bounce_up);
                Download_Button.setVisibility(View.VISIBLE);
                Download_Button.setAnimation(anim2);
                anim2.start();
                anim2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Download_Button.setVisibility(View.VISIBLE);
                    }
                });


                if (!is_already_beating) {

                    is_already_beating = true;

                    final Animation Scalor = AnimationUtils.loadAnimation(context, R.anim.scale);


                    if (animation!=null) {
                        animation.setRepeatCount(0);
                        animation.end();
                    }

                    Download_Button.clearAnimation();
                    Download_Button.clearColorFilter();

                    Download_Button.setAnimation(Scalor);

                    Scalor.start();

                    Download_Button.setColorFilter(Color.parseColor("#0887f7"), PorterDuff.Mode.SRC_IN);
                    Main_Container.invalidate();


                    MainActivity.getCurrentTab().onPause();
                    MainActivity.getCurrentTab().onResume();
                }


                if (Integer.valueOf(Download_Counter.getText().toString()) == 0 ||
                        Integer.valueOf(Download_Counter.getText().toString()) != data.get_Size()) {
                    Download_Counter.setText("" + data.get_Size());

                    Animation anim = AnimationUtils.loadAnimation(context, R.anim.grow_from_bottom);

                    Download_Counter.setVisibility(View.VISIBLE);
                    Download_Counter.setAnimation(anim);

                    anim.start();

                    Main_Container.invalidate();
                }
            }
        });


    }

    /**
     * Stops the pulse and view animations without recoloring or hiding anything. Unlike its
     * siblings it does not post to the UI thread, so callers must already be on it.
     */
    public void custom_set_unavailable() {
        if (animation!=null) {
            animation.setRepeatCount(0);
            animation.end();
        }
        Download_Button.clearAnimation();
        Download_Button.clearColorFilter();
        Download_Counter.clearAnimation();
    }


    /**
     * Gray state: ends every animation, hides the counter and resets is_already_beating, so the
     * next available call replays the blue transition.
     */
    public void set_Download_unavailable() {

        if (is_special_already_beating)
            return;


        ((MainActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                is_already_beating = false;

                if (animation!=null) {
                    animation.setRepeatCount(0);
                    animation.end();
                }
                Download_Button.clearAnimation();
                Download_Button.clearColorFilter();
                Download_Counter.clearAnimation();

                Download_Button.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
                Main_Container.invalidate();

                Download_Counter.setVisibility(View.INVISIBLE);

            }
        });


    }


    /**
     * Gray state plus a bounce into view, applied before the animations are cleared.
     */
    public void set_Download_unavailable_Show() {

        if (is_special_already_beating)
            return;


        ((MainActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Animation anim2 = AnimationUtils.loadAnimation(context, R.anim.bounce_up);
                Download_Button.setVisibility(View.VISIBLE);
                Download_Button.setAnimation(anim2);
                anim2.start();
                anim2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Download_Button.setVisibility(View.VISIBLE);
                    }
                });

                is_already_beating = false;

                if (animation!=null) {
                    animation.setRepeatCount(0);
                    animation.end();
                }
                Download_Button.clearAnimation();
                Download_Button.clearColorFilter();

                Download_Counter.clearAnimation();

                Download_Button.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
                Main_Container.invalidate();

                Download_Counter.setVisibility(View.INVISIBLE);

            }
        });


    }

    /**
     * Startup gray state; unlike the other unavailable methods it ignores
     * is_special_already_beating. It leaves existing view animations and filters in place, only
     * painting gray over them before the bounce.
     */
    public void set_Download_unavailable_startUP() {


        ((MainActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                is_already_beating = false;

                if (animation!=null) {
                    animation.setRepeatCount(0);
                    animation.end();
                }


                Download_Button.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
                Main_Container.invalidate();

                Download_Counter.setVisibility(View.INVISIBLE);


                Animation anim2 = AnimationUtils.loadAnimation(context, R.anim.bounce_up);
                Download_Button.setVisibility(View.VISIBLE);
                Download_Button.setAnimation(anim2);
                anim2.start();

            }
        });


    }

    /**
     * Like set_Download_unavailable_startUP, but plays bounce_hide and sets the button GONE when
     * that animation ends.
     */
    public void set_Download_unavailable_startUP_hide() {


        ((MainActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                is_already_beating = false;

                if (animation!=null) {
                    animation.setRepeatCount(0);
                    animation.end();
                }


                Download_Button.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
                Main_Container.invalidate();

                Download_Counter.setVisibility(View.INVISIBLE);


                Animation anim2 = AnimationUtils.loadAnimation(context, R.anim.bounce_hide);
                Download_Button.setVisibility(View.VISIBLE);
                Download_Button.setAnimation(anim2);
                anim2.start();
                anim2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Download_Button.setVisibility(View.GONE);
                    }
                });

            }
        });


    }

    /**
     * Pulsing "maybe" state shown while a probe runs; the tab pause/resume happens here too,
     * before the pulse starts.
     */
    public void set_Download_might_available() {
        if (is_special_already_beating)
            return;


        ((MainActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Resetting the flag means a media result arriving after the probe replays the
                // full blue transition.
                is_already_beating = false;
                MainActivity.getCurrentTab().onPause();
                MainActivity.getCurrentTab().onResume();


                int colorFrom = Color.GRAY;
                int colorTo = Color.parseColor("#e2bb04");
                int duration = 500;

                Download_Button.clearAnimation();

                if (animation!=null) {
                    animation.setRepeatCount(0);
                    animation.end();
                }

                Download_Button.clearAnimation();
                Download_Button.clearColorFilter();


                // ObjectAnimator drives ImageView's int setColorFilter through the "colorFilter"
                // property, blending gray and yellow with ArgbEvaluator. Each leg takes 500 ms,
                // and REVERSE with INFINITE makes it swing back and forth until stopped.
                animation = ObjectAnimator.ofObject(Download_Button, "colorFilter", new ArgbEvaluator(), colorFrom, colorTo);
                animation.setDuration(duration);
                animation.setRepeatMode(ValueAnimator.REVERSE);
                animation.setRepeatCount(ObjectAnimator.INFINITE);
                animation.start();

                Main_Container.invalidate();
            }
        });


    }


    /**
     * Empties the data on the calling thread, then posts the gray state.
     */
    public void clear_all() {
        data.clear_now();
        set_Download_unavailable();

    }

    public String get_Current_Url() {
        return Url;
    }

    public String get_Current_Title() {
        return Title;
    }

    /**
     * Returns the live Checker_Data instance, so callers see and affect the same records this
     * class adds to.
     */
    public Checker_Data get_Sniffed_Data() {

        return data;

    }


    /**
     * Records the blocked site and shows one notice. The flag is set inside the posted runnable,
     * so two calls made before it runs both post a toast.
     */
    public void make_Downloading_Unavailable(final String website) {


        if (is_already_unavailable)
            return;

        Exception_Website = website;


        ((MainActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                is_already_unavailable = true;
                showAToast("Downloading from " + website + " is Not Supported Due to their terms of service\nRead Mode At: Settings->About");
            }
        });
    }

    /**
     * One Toast is reused so that new messages replace the visible one instead of queueing.
     */
    Toast toast;

    /**
     * On the first call toast is null, so the NullPointerException from getView is caught and a
     * new toast is made; later calls change the existing toast's text and show it again.
     */
    public void showAToast(String st) {
        try {
            toast.getView().isShown();
            toast.setText(st);
        } catch (Exception e) {
            toast = Toast.makeText(context, st, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * Adds a link found outside sniffing. The extension is guessed from the URL itself, and the
     * URL also stands in as the page URL; the button then turns blue with the updated count.
     */
    public void addExternalLink(final String url, final String filename, final int type) {

        ((MainActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                data.add(url, Checker_Util.Filter_FileName(filename),
                        Checker_Util.get_Video_Extension(url), type, url);

                set_Download_available();

            }
        });

    }
}
