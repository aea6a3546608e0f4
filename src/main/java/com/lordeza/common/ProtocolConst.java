package com.lordeza.common;

public class ProtocolConst {
    public static final String ProtocolType = "_";

    public static final String gotoOrderIn = "lordeza://gotoOrderIn";
    public static final String gotoAccountDtl = "lordeza://gotoAccountDtl";
    public static final String gotoJoiniingUgWait = "lordeza://gotoJoiniingUgWait";
    public static final String gotoJoiniingUg1 = "lordeza://gotoJoiniingUg1";
    public static final String gotoJoiniingUg2 = "lordeza://gotoJoiniingUg2";
    public static final String gotoJoiniingUg3 = "lordeza://gotoJoiniingUg3";
    public static final String gotoJoiniingUg4 = "lordeza://gotoJoiniingUg4";
    public static final String gotoJoiniingUgAg = "lordeza://gotoJoiniingUgAg";
    public static final String gotoHome = "lordeza://gotoHome";
    public static final String gotoPlanningStu = "lordeza://gotoPlanningStu";
    public static final String gotoTaskStu = "lordeza://gotoTaskStu";
    public static final String gotoTaskDetail = "lordeza://gotoTaskDetail";

    /**
     * Targets in this group use the same scheme as the ones above and differ only in their names.
     */
    public static final String gotoComplete = "lordeza://gotoComplete";

    public static final String gotoPlanAdd = "lordeza://gotoPlanAdd";
    public static final String gotoPlanDtl = "lordeza://gotoPlanDtl";
    public static final String gotoAcademicMore = "lordeza://gotoAcademicMore";
    public static final String gotoExtracurricularMore = "lordeza://gotoExtracurricularMore";
}
