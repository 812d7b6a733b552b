/*
 * Keeps per-game timing, status and score. startTimer resets everything and starts the clock, and
 * render is called once per frame to get the milliseconds since the previous frame. addPauseTime
 * records time spent paused, so the elapsed game time and the next frame delta both leave it out.
 * setStatus stamps each status change with the current time, and a static helper formats numbers
 * with a thousands separator.
 */
package com.fenravio.marinam.game.splattheclown.gplay2x;

public class CGameBasic{
    long    m_iLastFrameStartTime;
    boolean m_bStart = false;
    boolean m_bGameStarted = false;
    long    m_iStatusChangeTime;
    boolean m_bPausedLastTime = false;
    long    m_iStartFrameStartTime = 0;
    long    m_dPauseTime = 0;
    EGAME_STATUS m_eGameStatus;
    int     m_iScore = 0;


    public enum EGAME_STATUS
    {
        GAME_STATUS_PLAYING,
        GAME_STATUS_FAILING,
        GAME_STATUS_SUCCESS,
        GAME_STATUS_PAUSED
    }

    public CGameBasic() {
    }

    public void addScore(int i)
    {
        m_iScore += i;
    }

    public int getScore()
    {
        return m_iScore;
    }

    public boolean getGameStart()
    {
        return m_bGameStarted;
    }


    public long getGameStartTime()
    {
        // Milliseconds since startTimer minus the total pause: started at 10000, now 25000 and
        // paused 3000 gives 12000.
        return ((System.currentTimeMillis()-m_iStartFrameStartTime)-m_dPauseTime);
    }

    public EGAME_STATUS getStatus()
    {
        return m_eGameStatus;
    }

    public void setStatus(EGAME_STATUS eGameStatus)
    {
        m_eGameStatus = eGameStatus;
        m_iStatusChangeTime = System.currentTimeMillis();
    }

    public long getStatusChangeTime()
    {
        return m_iStatusChangeTime;
    }


    public void startTimer()
    {
        m_bStart = false;
        m_dPauseTime = 0;
        m_bPausedLastTime = false;
        m_bGameStarted = true;
        m_eGameStatus = EGAME_STATUS.GAME_STATUS_PLAYING;
        m_iScore = 0;
        m_iStartFrameStartTime = System.currentTimeMillis();
    }

    public long render() {
        long   dDeltaTime;
        long   dFrameStartTime;

        // The first call after startTimer only records the time and returns 0, so no frame gets a
        // delta covering time before the clock started.
        if (!m_bStart)
        {
            m_iLastFrameStartTime = System.currentTimeMillis();
            m_bStart = true;

            return 0;
        }

        dFrameStartTime = System.currentTimeMillis();
        dDeltaTime = dFrameStartTime-m_iLastFrameStartTime;
        m_iLastFrameStartTime = dFrameStartTime;

        if (m_bPausedLastTime) {   // Do not care for advancing after pause ...
            // Clearing the flag here zeroes only one frame, however many pauses were added.
            m_bPausedLastTime = false;
            return 0;
        }

        return dDeltaTime;
    }


    public void addPauseTime(long dTime)
    {
        m_dPauseTime += dTime;
        m_bPausedLastTime = true;
    }



    // Converts an integer value to text for printing.
    public static String setNumberToChar(int iNumberGiven)
    {
        String s1 = "";
        String s2 = "";
        String s3 = "";
        String sDelimeter = ",";

        s1 = Integer.toString(iNumberGiven / 1000);
        // Values under 1000, including every negative one, come back unchanged, and larger ones
        // get only one separator: 1234 gives "1,234", 5007 gives "5,007" and 1234567 gives
        // "1234,567".
        if (iNumberGiven < 1000)
            return Integer.toString(iNumberGiven);

        // Print something like 1,234 to be able to make reading of so high numbers easier
        int iTemp = iNumberGiven - (iNumberGiven / 1000) * 1000;
        if (iTemp < 10) {
            s2 = "00";
            s2 = s2.concat(Integer.toString(iTemp));
        } else if (iTemp < 100) {
            s2 = "0";
            s2 = s2.concat(Integer.toString(iTemp));
        } else
            s2 = Integer.toString(iTemp);

        s3 = s1.concat(sDelimeter);
        s3 = s3.concat(s2);

        return s3;
    }

}
