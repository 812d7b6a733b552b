/*
 * Routes the game's screens: it owns one object per screen, tracks which one is current, and
 * passes rendering and touch input to it. Touch events are queued by addTouchAction and drained at
 * the start of render, so page handlers run on the thread that calls render, in arrival order.
 * Pages and the game reply through sendMessage, which plays sound effects when the sound flag
 * allows, switches screens through openPage, and passes scores, levels and award counts between
 * pages. setMenu hands a surface size to every page and then returns to the start page.
 */
package com.fenravio.marinam.game.splattheclown.gplay2x;

import android.content.Context;

import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.COpenGLLabel;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.CRenderCircle;

import java.util.ArrayList;

public class JPages
{

    /**
     * Screens the router can select. PAGE_LOAD_PAGE, PAGE_OPTIONS, PAGE_AWARDS and PAGE_NOTHING
     * have no case in openPage, render or the touch handlers, so selecting one hides every page
     * and draws nothing.
     */
    public enum EPage {
        PAGE_START_PAGE,
        PAGE_GAME,
        PAGE_CHOOSE_LEVEL,
        PAGE_LEVEL_FAIL,
        PAGE_LEVEL_SUCCESS,
        PAGE_PAUSED,
        PAGE_ABOUT,
        PAGE_OPTIONS,
        PAGE_AWARDS,
        PAGE_INSTUCTIONS,
        PAGE_LOAD_PAGE,
        PAGE_NOTHING
    }
    /**
     * Commands and queries carried by sendMessage. The award-count, high-score and last-score
     * queries return a value; every other message returns 0, and values with no case here (for
     * example MESSAGE_LEVEL_SUCCESS_SET_CAKED or MESSAGE_LOAD_BANNER) do nothing.
     */
    public enum EMessage {
        MESSAGE_START_GAME,
        MESSAGE_PLAY_AUDIO_HIT,
        MESSAGE_PLAY_AUDIO_HIT_CLOWN_GIGGLE,
        MESSAGE_PLAY_AUDIO_CLOWN_GIGGLE,
        MESSAGE_PLAY_AUDIO_HIT_BOY,
        MESSAGE_PLAY_AUDIO_HIT_AWARD,
        MESSAGE_PLAY_AUDIO_BUY_AWARD,
        MESSAGE_PLAY_AUDIO_START_SOUND,
        MESSAGE_PLAY_AUDIO_APPLAUSE,
        MESSAGE_PLAY_AUDIO_FAILURE,
        MESSAGE_PLAY_AUDIO_DRAG_SOUND,
        MESSAGE_LEVEL_FAILED,
        MESSAGE_LEVEL_SUCCESS,
        MESSAGE_LEVEL_SUCCESS_SET_SCORE,
        MESSAGE_LEVEL_SUCCESS_SET_HIGHSCORE,
        MESSAGE_LEVEL_SUCCESS_SET_CAKED,
        MESSAGE_LEVEL_SUCCESS_SET_LEVEL,
        MESSAGE_GET_HIGH_SCORE,
        MESSAGE_GET_LAST_SCORE,
        MESSAGE_GAME_CONTINUE_GAME,
        MESSAGE_SHOW_LEADERBOARD,
        MESSAGE_REPORT_SCORE_LEADERBOARD,
        MESSAGE_GET_AWARD_COUNT,
        MESSAGE_GET_AWARDS_IN_USE,
        MESSAGE_ADD_AWARD_COUNT,
        MESSAGE_STARS_EARNED,
        MESSAGE_CAN_UNBLOCK_LEVEL,
        MESSAGE_SET_UNBLOCK_LEVEL,
        MESSAGE_SET_MUSIC_PLAY_OPTION_CHANGE,
        MESSAGE_TO_MAIN_PAGE,
        MESSAGE_LOAD_BANNER
    }

    /**
     * Pending touch events, added by addTouchAction and consumed in order at the next render call.
     */
    ArrayList<CTouchAction> m_listTouchAction;
     /**
      * Page being shown. openPage reads the old value before overwriting it, so it also tells
      * openPage which page is being left.
      */
     EPage m_eCurrentPage;
     JPageStart m_pPageStart;
     JPageChooseLevel m_pPageChooseLevel;
     JPageGame m_pPageGame;
     JPagePause m_pPagePause;
     JPageGameFail m_pPageGameFail;
     JPageSuccess m_pPageGameSuccess;
     JPageInstructions m_pPageInstructions;
     JPageCredits m_pPageAbout;
     CMain m_pMainActivity;       // main activity


    private JAudio m_pAudio;
    /**
     * Background music flag. Changing it through setPlayMusic starts or stops the music at once.
     */
    private boolean m_bPlayMusic = true;
    /**
     * Sound effect flag, checked before each effect in sendMessage. setPlaySound only stores it.
     */
    private boolean m_bPlaySound = true;
    /**
     * Size given at construction, later passed to startTheGame; setMenu takes its own size and
     * does not update these fields.
     */
    float m_fWidth;
    float m_fHeight;

    public JPages(CMain pMainActivity, float fWidth, float fHeight)
    {
        m_fWidth=fWidth;
        m_fHeight=fHeight;
        m_listTouchAction = new ArrayList<CTouchAction>();
        m_pAudio = new JAudio(pMainActivity);
        m_pMainActivity = pMainActivity;
        m_pPageStart = new JPageStart(pMainActivity, this);
        m_pPageChooseLevel = new JPageChooseLevel(this);
        m_pPageGame = new JPageGame(pMainActivity, this);
        m_pPagePause = new JPagePause();
        m_pPageGameFail = new JPageGameFail();
        m_pPageGameSuccess = new JPageSuccess();
        m_pPageInstructions = new JPageInstructions();
        m_pPageAbout = new JPageCredits(pMainActivity);
        m_eCurrentPage = EPage.PAGE_START_PAGE;
        // Applies the initial music flag (true), so background music starts as soon as the router
        // is built; the -1 argument is ignored by that case.
        sendMessage(EMessage.MESSAGE_SET_MUSIC_PLAY_OPTION_CHANGE,-1);
    }

    public void close ()
    {
        m_pAudio.stopBackground(true);
        m_pAudio.release();
    }

    /**
     * Lays out every page for a new size. The start and choose-level pages get the main activity
     * instead of pContext, and the game page uses initBasics. It ends by opening the start page,
     * so each layout call returns to the start screen whatever page was showing.
     */
    public void setMenu(Context pContext, float fWidth, float fHeight, boolean bChanged)
    {
        m_pPageStart.setMenu(m_pMainActivity,fWidth,fHeight,bChanged);
        m_pPageChooseLevel.setMenu(m_pMainActivity,fWidth,fHeight,bChanged);
        m_pPageGame.initBasics(pContext,fWidth,fHeight,bChanged);
        m_pPagePause.setMenu(pContext,this,fWidth,fHeight,bChanged);
        m_pPageGameFail.setMenu(pContext,this,fWidth,fHeight,bChanged);
        m_pPageGameSuccess.setMenu(pContext, this, fWidth, fHeight, bChanged);
        m_pPageInstructions.setMenu(pContext, this, fWidth, fHeight, bChanged);
        m_pPageAbout.setMenu(pContext, this, fWidth, fHeight, bChanged);
        openPage(EPage.PAGE_START_PAGE);
    }
    /**
     * Because every page is hidden first, at most one page object is visible after the call. Until
     * the last line, m_eCurrentPage still holds the page being left, which the pause and
     * instructions cases depend on.
     */
    public void openPage(EPage ePage)      // hide all pages, then show the requested one
    {

        m_pPageStart.setVisible(false);
        m_pPageChooseLevel.setVisible(false);
        m_pPageGame.setVisible(false);
        m_pPagePause.setVisible(false, false);
        m_pPageGameFail.setVisible(false);
        m_pPageGameSuccess.setVisible(false);
        m_pPageInstructions.setVisible(false);
        m_pPageAbout.setVisible(false);

        switch(ePage)
        {
            case PAGE_START_PAGE:
                m_pPageStart.setVisible(true);
                sendMessage(EMessage.MESSAGE_PLAY_AUDIO_CLOWN_GIGGLE,0);
                break;
            case PAGE_CHOOSE_LEVEL:
                m_pPageChooseLevel.setVisible(true);
                sendMessage(EMessage.MESSAGE_PLAY_AUDIO_CLOWN_GIGGLE,0);
                break;
            case PAGE_GAME:
                m_pPageGame.setVisible(true);
                break;
            case PAGE_PAUSED:
                // The second flag is false only when pause opens from the instructions page; for
                // example, pausing from PAGE_GAME passes (true, true).
                if(m_eCurrentPage==EPage.PAGE_INSTUCTIONS)
                    m_pPagePause.setVisible(true, false);
                else
                    m_pPagePause.setVisible(true, true);
                sendMessage(EMessage.MESSAGE_PLAY_AUDIO_CLOWN_GIGGLE,0);
                break;
            case PAGE_LEVEL_FAIL:
                m_pPageGameFail.setVisible(true);
                break;
            case PAGE_LEVEL_SUCCESS:
                m_pPageGameSuccess.setVisible(true);
                break;
            case PAGE_INSTUCTIONS:
                 // Tells the instructions page whether it was entered from the start page, judged
                 // from the page being left.
                 if(m_eCurrentPage==EPage.PAGE_START_PAGE)
                      m_pPageInstructions.setFromStartPage(true);
                 else
                      m_pPageInstructions.setFromStartPage(false);
                 m_pPageInstructions.setVisible(true);
                 sendMessage(EMessage.MESSAGE_PLAY_AUDIO_CLOWN_GIGGLE,0);
                break;
            case PAGE_ABOUT:
                m_pPageAbout.setVisible(true);
                sendMessage(EMessage.MESSAGE_PLAY_AUDIO_CLOWN_GIGGLE,0);
                break;
        }
        // Set last so the cases above can still see the previous page.
        m_eCurrentPage=ePage;
    }
    /**
     * Drains the touch queue before drawing, so input received since the last frame acts before
     * this frame is drawn. Event index 0 is down, 1 is move and 2 is up; any other index is
     * dropped. The pause, fail and success pages are overlays: the game page is drawn first and
     * the overlay over it.
     */
    public void render(COpenGLLabel pLabel, CRenderCircle pCircle)
    {
        while(m_listTouchAction.size()!=0)
        {
            CTouchAction pAction=m_listTouchAction.get(0);

            switch(pAction.iTouchIndex)
            {
                case 0:
                    touchPointDown(pAction.x,pAction.y,pAction.lTime);
                    break;
                case 1:
                    touchPointMove(pAction.x,pAction.y,pAction.lTime);
                    break;
                case 2:
                    touchPointUp(pAction.x,pAction.y,pAction.lTime);
                    break;
            }
            // A handler may call sendMessage and change the page, so later events in the same
            // batch go to the new page.
            m_listTouchAction.remove(0);
        }
        switch(m_eCurrentPage)
        {
            case PAGE_START_PAGE:
                m_pPageStart.render(pLabel, pCircle);break;
            case PAGE_CHOOSE_LEVEL:
                m_pPageChooseLevel.render(pLabel, pCircle);break;
            case PAGE_GAME:
                m_pPageGame.render(pLabel, pCircle);break;
            case PAGE_PAUSED:
                m_pPageGame.render(pLabel, pCircle);
                m_pPagePause.renderES1(pLabel, pCircle);break;
            case PAGE_LEVEL_FAIL:
                m_pPageGame.render(pLabel, pCircle);
                m_pPageGameFail.renderES1(pLabel, pCircle);break;
            case PAGE_LEVEL_SUCCESS:
                m_pPageGame.render(pLabel, pCircle);
                m_pPageGameSuccess.renderES1(pLabel, pCircle);break;
           case PAGE_INSTUCTIONS:
                m_pPageInstructions.renderES1(pLabel, pCircle); break;
           case PAGE_ABOUT:
                m_pPageAbout.renderES1(pLabel, pCircle); break;
        }
    }
    public boolean getPlayMusic()
    {
        return m_bPlayMusic;
    }
    public boolean getPlaySound()
    {
        return m_bPlaySound;
    }
    /**
     * Acts only on a real change, so setting the same value again does not restart or stop the
     * music.
     */
    public void setPlayMusic(boolean bValue)
    {
        if(bValue!=m_bPlayMusic)
        {
            m_bPlayMusic=bValue;
            sendMessage(EMessage.MESSAGE_SET_MUSIC_PLAY_OPTION_CHANGE,-1);
        }
    }
    public void setPlaySound(boolean bValue)
    {
        m_bPlaySound=bValue;
    }

    /**
     * Sends a press to the current page; only the choose-level page also gets the time. Pages with
     * no case ignore the touch. Always returns false.
     */
    public boolean touchPointDown(float x, float y, long lTime)
    {
        switch(m_eCurrentPage)
        {
            case PAGE_START_PAGE:
                m_pPageStart.touchPointDown(x,y); break;
            case PAGE_CHOOSE_LEVEL:
                m_pPageChooseLevel.touchPointDown(x,y,lTime); break;
            case PAGE_GAME:
                m_pPageGame.touchPointDown(x,y); break;
            case PAGE_PAUSED:
                m_pPagePause.touchPointDown(x,y); break;
            case PAGE_LEVEL_FAIL:
                m_pPageGameFail.touchPointDown(x,y); break;
            case PAGE_LEVEL_SUCCESS:
                m_pPageGameSuccess.touchPointDown(x,y); break;
            case PAGE_INSTUCTIONS:
                m_pPageInstructions.touchPointDown(x,y); break;
            case PAGE_ABOUT:
                m_pPageAbout.touchPointDown(x,y); break;
        }
        return false;
    }
    public boolean touchPointUp(float x, float y, long lTime)
    {
        switch(m_eCurrentPage)
        {
            case PAGE_START_PAGE:
                m_pPageStart.touchPointUp(x,y); break;
            case PAGE_CHOOSE_LEVEL:
                m_pPageChooseLevel.touchPointUp(x,y,lTime); break;
            case PAGE_GAME:
                m_pPageGame.touchPointUp(x,y); break;
            case PAGE_PAUSED:
                m_pPagePause.touchPointUp(x,y); break;
            case PAGE_LEVEL_FAIL:
                m_pPageGameFail.touchPointUp(x,y); break;
            case PAGE_LEVEL_SUCCESS:
                m_pPageGameSuccess.touchPointUp(x,y); break;
            case PAGE_INSTUCTIONS:
                m_pPageInstructions.touchPointUp(x,y); break;
            case PAGE_ABOUT:
                m_pPageAbout.touchPointUp(x,y); break;
        }
        return false;
    }

    /**
     * Only the choose-level page gets move events; moves on any other page are discarded.
     */
    public boolean touchPointMove(float x, float y, long lTime)
    {
        switch(m_eCurrentPage)
        {
            case PAGE_CHOOSE_LEVEL:
                m_pPageChooseLevel.touchPointMove(x,y,lTime); break;
        }
        return false;
    }
    /**
     * Channel that the pages use to reach each other and the audio. Some cases call sendMessage
     * again or call openPage, so one message can play a sound and switch screens in the same call.
     */
    public int sendMessage(EMessage ePageMessage, int iValue)
    {
        switch(ePageMessage)
        {
           case MESSAGE_STARS_EARNED:
               m_pPageGameSuccess.setStarsEarned(iValue); break;
           case MESSAGE_GET_AWARD_COUNT:
                return m_pPageGame.getAwards();
           case MESSAGE_ADD_AWARD_COUNT:
               m_pPageGame.addAwards(iValue); break;
           // iValue is passed to startTheGame together with the size stored at construction, and
           // then the game page is shown.
           case MESSAGE_START_GAME:
                m_pPageGame.startTheGame(iValue,m_fWidth,m_fHeight);
                openPage(EPage.PAGE_GAME);
                break;
            case MESSAGE_PLAY_AUDIO_HIT:
                if(m_bPlaySound)
                    m_pAudio.playCakeHit();
                break;
            case MESSAGE_PLAY_AUDIO_HIT_CLOWN_GIGGLE:
                if(m_bPlaySound)
                    m_pAudio.playCakeHitGiggle();
                break;
            case MESSAGE_PLAY_AUDIO_CLOWN_GIGGLE:
                if(m_bPlaySound)
                    m_pAudio.playGiggle();
                break;
            case MESSAGE_PLAY_AUDIO_HIT_BOY:
                if(m_bPlaySound)
                    m_pAudio.playHitBoy();
                break;
            case MESSAGE_PLAY_AUDIO_HIT_AWARD:
                if(m_bPlaySound)
                    m_pAudio.playHitAward();
                break;
            case MESSAGE_PLAY_AUDIO_BUY_AWARD:
                if(m_bPlaySound)
                    m_pAudio.playBuyAward();
                break;
            case MESSAGE_PLAY_AUDIO_START_SOUND:
                if(m_bPlaySound)
                    m_pAudio.playStartSound();
                break;
            case MESSAGE_PLAY_AUDIO_APPLAUSE:
                if(m_bPlaySound)
                    m_pAudio.playApplause();
                break;
            case MESSAGE_PLAY_AUDIO_FAILURE:
                if(m_bPlaySound)
                    m_pAudio.playFailure();
                break;
            case MESSAGE_PLAY_AUDIO_DRAG_SOUND:
                if(m_bPlaySound)
                    m_pAudio.playDragSound();
                break;
            // iValue is the fail reason given to the fail page. The failure sound plays only when
            // it is 1; any other reason opens the fail page silently.
            case MESSAGE_LEVEL_FAILED:
                 if(iValue==1)
                     sendMessage(EMessage.MESSAGE_PLAY_AUDIO_FAILURE,0);
                 m_pPageGameFail.setFailReason(iValue);
                 openPage(EPage.PAGE_LEVEL_FAIL);break;
            // Score, high score and level reach the success page through the separate SET messages
            // below; this case only plays applause and shows the page.
            case MESSAGE_LEVEL_SUCCESS:
                sendMessage(EMessage.MESSAGE_PLAY_AUDIO_APPLAUSE,0);
                openPage(EPage.PAGE_LEVEL_SUCCESS); break;
            case MESSAGE_LEVEL_SUCCESS_SET_SCORE:
                    m_pPageGameSuccess.setScore(iValue);break;
            case MESSAGE_LEVEL_SUCCESS_SET_HIGHSCORE:
                    m_pPageGameSuccess.setHighScore(iValue);break;
            // Both result pages get the level number, so the fail page shows the same level as the
            // success page.
            case MESSAGE_LEVEL_SUCCESS_SET_LEVEL:
                    m_pPageGameSuccess.setLevelNumber(iValue);
                    m_pPageGameFail.setLevelNumber(iValue);break;
            case MESSAGE_GET_HIGH_SCORE:
                    return m_pPageGame.getHighScore(iValue);
            case MESSAGE_GET_LAST_SCORE:
                    return m_pPageGame.getLastScore(iValue);
            // Passes the pause time measured by the pause page to the game page before showing the
            // game again.
            case MESSAGE_GAME_CONTINUE_GAME:
                    m_pPageGame.addPauseTime(m_pPagePause.getPauseTime());
                    openPage(EPage.PAGE_GAME);
                    break;
            // Reapplies the music flag: music plays when it is set and stops when it is not.
            case MESSAGE_SET_MUSIC_PLAY_OPTION_CHANGE:
                    if(m_bPlayMusic)
                        m_pAudio.playBackground();
                    else
                        m_pAudio.stopBackground(false);
                    break;
        }
        return 0;
    }
    /**
     * Stops the music without clearing the flag, so resumeMusic restarts it only if music is still
     * enabled.
     */
    public void pauseMusic()
    {
        m_pAudio.stopBackground(false);
    }
    public void resumeMusic()
    {
        if(m_bPlayMusic)
            m_pAudio.playBackground();
    }
    /**
     * Stamps the event with the time it is queued, not the time render dispatches it. iTouchIndex
     * follows the codes used in render (0 down, 1 move, 2 up).
     */
    public void addTouchAction(float x, float y, int iTouchIndex)
    {
        CTouchAction pTouchAction= new CTouchAction();
        pTouchAction.x=x;
        pTouchAction.y=y;
        pTouchAction.iTouchIndex=iTouchIndex;
        pTouchAction.lTime=System.currentTimeMillis();
        m_listTouchAction.add(pTouchAction);
    }
    public EPage getPage()
    {
        return m_eCurrentPage;
    }


    /**
     * One queued touch event; an inner class, so each instance belongs to a JPages object.
     */
    public class CTouchAction
    {
        public float x;
        public float y;
        public long lTime;
        public int iTouchIndex;
    }
}
