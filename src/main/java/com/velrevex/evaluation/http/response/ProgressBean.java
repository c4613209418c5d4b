/*
 * Holds a progress response as a four-level tree of user nodes: the root list holds
 * AccountSliceBean entries, each of whose Subtree holds OnelevelSliceBean entries, then
 * TwoSlcieBean, then LowerinfoSliceBean. Every node carries four user identity strings and two int
 * counts. The two lowest levels are built by constructors that copy identity fields from the node
 * one level up, share its two point lists and derive the counts from those lists' sizes. A
 * parent's point lists must therefore be set before the child is constructed, because the
 * constructor reads them once and the counts are not recomputed afterwards.
 */
package com.velrevex.evaluation.http.response;

import java.util.ArrayList;
import java.util.List;

public class ProgressBean {

    /**
     * Root list of top-level nodes; it has no default, so it stays null until the setter runs.
     */
    private List<AccountSliceBean> Account_slice;

    public List<AccountSliceBean> getAccount_slice() {
        return Account_slice;
    }

    public void setAccount_slice(List<AccountSliceBean> Account_slice) {
        this.Account_slice = Account_slice;
    }

    /**
     * Top-level node; unlike the lower levels it also carries region, grade and question-count
     * fields, and its two counts are plain values set through setters rather than derived from any
     * list.
     */
    public static class AccountSliceBean {
        private String Userid;
        private String Userrole;
        private String Username;
        private String Userphone;
        private String Regional_id;
        private String Regional_name;
        private int Pointcount;
        private int Pointiscomplete;
        /**
         * Declared with package access, unlike its neighbours, so other code in this package can
         * read or write it without the accessor pair below.
         */
        String Estimated_grade;
        /**
         * Kept as a String even though Pointcount beside it is an int, so a caller doing
         * arithmetic on it must parse it first.
         */
        private String Question_count;
        /**
         * No default value; null until setSubtree is called, so callers iterating it must check
         * for null.
         */
        private List<OnelevelSliceBean> Subtree;

        public String getUserid() {
            return Userid;
        }

        public void setUserid(String Userid) {
            this.Userid = Userid;
        }

        public String getUserrole() {
            return Userrole;
        }

        public void setUserrole(String Userrole) {
            this.Userrole = Userrole;
        }

        public String getUsername() {
            return Username;
        }

        public void setUsername(String Username) {
            this.Username = Username;
        }

        public String getUserphone() {
            return Userphone;
        }

        public void setUserphone(String Userphone) {
            this.Userphone = Userphone;
        }

        public String getRegional_id() {
            return Regional_id;
        }

        public void setRegional_id(String Regional_id) {
            this.Regional_id = Regional_id;
        }

        public String getRegional_name() {
            return Regional_name;
        }

        public void setRegional_name(String Regional_name) {
            this.Regional_name = Regional_name;
        }

        public int getPointcount() {
            return Pointcount;
        }

        public void setPointcount(int Pointcount) {
            this.Pointcount = Pointcount;
        }

        public int getPointiscomplete() {
            return Pointiscomplete;
        }

        public void setPointiscomplete(int Pointiscomplete) {
            this.Pointiscomplete = Pointiscomplete;
        }

        public String getEstimated_grade() {
            return Estimated_grade;
        }

        public void setEstimated_grade(String estimated_grade) {
            Estimated_grade = estimated_grade;
        }

        public String getQuestion_count() {
            return Question_count;
        }

        public void setQuestion_count(String question_count) {
            Question_count = question_count;
        }

        public List<OnelevelSliceBean> getSubtree() {
            return Subtree;
        }

        public void setSubtree(List<OnelevelSliceBean> Subtree) {
            this.Subtree = Subtree;
        }

        /**
         * Second-level node; its two point lists are the source that TwoSlcieBean's constructor
         * shares and counts.
         */
        public static class OnelevelSliceBean {

            private String Userid;
            private String Userrole;
            private String Username;
            private String Userphone;
            /**
             * Stored separately from Pointcount_slice; setting either one does not update the
             * other.
             */
            private int Pointcount;
            private int Pointiscomplete;
            private List<TwoSlcieBean> Subtree;

            /**
             * Typed with the PointcountBean nested three levels down, and handed by reference to
             * each TwoSlcieBean built from this node.
             */
            private List<TwoSlcieBean.LowerinfoSliceBean.PointcountBean> Pointcount_slice;

            private List<TwoSlcieBean.LowerinfoSliceBean.PointcountBean> Pointiscomplete_slice;

            public String getUserid() {
                return Userid;
            }

            public void setUserid(String Userid) {
                this.Userid = Userid;
            }

            public String getUserrole() {
                return Userrole;
            }

            public void setUserrole(String Userrole) {
                this.Userrole = Userrole;
            }

            public String getUsername() {
                return Username;
            }

            public void setUsername(String Username) {
                this.Username = Username;
            }

            public String getUserphone() {
                return Userphone;
            }

            public void setUserphone(String Userphone) {
                this.Userphone = Userphone;
            }

            public int getPointcount() {
                return Pointcount;
            }

            public void setPointcount(int Pointcount) {
                this.Pointcount = Pointcount;
            }

            public int getPointiscomplete() {
                return Pointiscomplete;
            }

            public void setPointiscomplete(int Pointiscomplete) {
                this.Pointiscomplete = Pointiscomplete;
            }

            public List<TwoSlcieBean> getSubtree() {
                return Subtree;
            }

            public void setSubtree(List<TwoSlcieBean> Subtree) {
                this.Subtree = Subtree;
            }

            public List<TwoSlcieBean.LowerinfoSliceBean.PointcountBean> getPointcount_slice() {
                return Pointcount_slice;
            }

            public void setPointcount_slice(List<TwoSlcieBean.LowerinfoSliceBean.PointcountBean> pointcount_slice) {
                Pointcount_slice = pointcount_slice;
            }

            public List<TwoSlcieBean.LowerinfoSliceBean.PointcountBean> getPointiscomplete_slice() {
                return Pointiscomplete_slice;
            }

            public void setPointiscomplete_slice(List<TwoSlcieBean.LowerinfoSliceBean.PointcountBean> pointiscomplete_slice) {
                Pointiscomplete_slice = pointiscomplete_slice;
            }

            /**
             * Third-level node, normally built from an OnelevelSliceBean, whose Subtree holds the
             * leaf LowerinfoSliceBean nodes.
             */
            public static class TwoSlcieBean {
                private String Userid;
                private String Userrole;
                private String Username;
                private String Userphone;
                private List<LowerinfoSliceBean.PointcountBean> Pointcount_slice;
                private List<LowerinfoSliceBean.PointcountBean> Pointiscomplete_slice;
                private int Pointcount;
                private int Pointiscomplete;
                private List<LowerinfoSliceBean> Subtree;


                /**
                 * Copies the four identity strings and takes the two point lists by reference,
                 * then sets each count to its list's size, or to zero when the list is null. For
                 * example, a parent holding 5 entries in Pointcount_slice and 3 in
                 * Pointiscomplete_slice gives Pointcount 5 and Pointiscomplete 3.
                 */
                public TwoSlcieBean(OnelevelSliceBean bean) {
                    Userid = bean.getUserid();
                    Userrole = bean.getUserrole();
                    Username = bean.getUsername();
                    Userphone = bean.getUserphone();

                    // The same list objects as the parent's, so later additions through either
                    // node show up in both, but Pointcount keeps the size taken here.
                    Pointcount_slice = bean.getPointcount_slice();
                    Pointiscomplete_slice = bean.getPointiscomplete_slice();
                    // Zero is assigned first so that a null list leaves the count at 0 instead of
                    // failing on size().
                    Pointcount = 0;
                    Pointiscomplete = 0;
                    if (Pointcount_slice != null) {
                        Pointcount = Pointcount_slice.size();
                    }
                    if (Pointiscomplete_slice != null) {
                        Pointiscomplete = Pointiscomplete_slice.size();
                    }
                    // Starts as an empty mutable list, so callers can add leaf nodes straight away
                    // without a null check.
                    Subtree = new ArrayList<>();
                }

                public String getUserid() {
                    return Userid;
                }

                public void setUserid(String Userid) {
                    this.Userid = Userid;
                }

                public String getUserrole() {
                    return Userrole;
                }

                public void setUserrole(String Userrole) {
                    this.Userrole = Userrole;
                }

                public String getUsername() {
                    return Username;
                }

                public void setUsername(String Username) {
                    this.Username = Username;
                }

                public String getUserphone() {
                    return Userphone;
                }

                public void setUserphone(String Userphone) {
                    this.Userphone = Userphone;
                }


                public int getPointcount() {
                    return Pointcount;
                }

                /**
                 * Changes only the number; neither this setter nor setPointcount_slice keeps the
                 * count and the list in step.
                 */
                public void setPointcount(int Pointcount) {
                    this.Pointcount = Pointcount;
                }

                public int getPointiscomplete() {
                    return Pointiscomplete;
                }

                public void setPointiscomplete(int Pointiscomplete) {
                    this.Pointiscomplete = Pointiscomplete;
                }

                public List<LowerinfoSliceBean> getSubtree() {
                    return Subtree;
                }

                public void setSubtree(List<LowerinfoSliceBean> Subtree) {
                    this.Subtree = Subtree;
                }

                public List<LowerinfoSliceBean.PointcountBean> getPointcount_slice() {
                    return Pointcount_slice;
                }

                public void setPointcount_slice(List<LowerinfoSliceBean.PointcountBean> pointcount_slice) {
                    Pointcount_slice = pointcount_slice;
                }

                public List<LowerinfoSliceBean.PointcountBean> getPointiscomplete_slice() {
                    return Pointiscomplete_slice;
                }

                public void setPointiscomplete_slice(List<LowerinfoSliceBean.PointcountBean> pointiscomplete_slice) {
                    Pointiscomplete_slice = pointiscomplete_slice;
                }

                /**
                 * Leaf node, built from a TwoSlcieBean; it has no Subtree of its own.
                 */
                public static class LowerinfoSliceBean {
                    private String Userid;
                    private String Userrole;
                    private String Username;
                    private String Userphone;
                    private int Pointcount;
                    private int Pointiscomplete;
                    private List<PointcountBean> Pointcount_slice;

                    /**
                     * Applies the same derivation as the TwoSlcieBean constructor: it copies
                     * identity, shares both point lists and turns null lists into counts of 0. The
                     * parent's Subtree is not copied.
                     */
                    public LowerinfoSliceBean(TwoSlcieBean bean) {
                        Userid = bean.getUserid();
                        Userrole = bean.getUserrole();
                        Username = bean.getUsername();
                        Userphone = bean.getUserphone();

                        Pointcount_slice = bean.getPointcount_slice();
                        Pointiscomplete_slice = bean.getPointiscomplete_slice();
                        Pointcount = 0;
                        Pointiscomplete = 0;
                        if (Pointcount_slice != null) {
                            Pointcount = Pointcount_slice.size();
                        }
                        if (Pointiscomplete_slice != null) {
                            Pointiscomplete = Pointiscomplete_slice.size();
                        }
                    }

                    /**
                     * Assigned only by the constructor above; this class exposes it solely through
                     * the Pointiscomplete size derived from it.
                     */
                    private List<PointcountBean> Pointiscomplete_slice;

                    public String getUserid() {
                        return Userid;
                    }

                    public void setUserid(String Userid) {
                        this.Userid = Userid;
                    }

                    public String getUserrole() {
                        return Userrole;
                    }

                    public void setUserrole(String Userrole) {
                        this.Userrole = Userrole;
                    }

                    public String getUsername() {
                        return Username;
                    }

                    public void setUsername(String Username) {
                        this.Username = Username;
                    }

                    public String getUserphone() {
                        return Userphone;
                    }

                    public void setUserphone(String Userphone) {
                        this.Userphone = Userphone;
                    }

                    public int getPointcount() {
                        return Pointcount;
                    }

                    public void setPointcount(int Pointcount) {
                        this.Pointcount = Pointcount;
                    }

                    public int getPointiscomplete() {
                        return Pointiscomplete;
                    }

                    public void setPointiscomplete(int Pointiscomplete) {
                        this.Pointiscomplete = Pointiscomplete;
                    }

                    public List<PointcountBean> getPointcount_slice() {
                        return Pointcount_slice;
                    }

                    public void setPointcount_slice(List<PointcountBean> pointcount_slice) {
                        Pointcount_slice = pointcount_slice;
                    }

                    /**
                     * A non-static inner class, so Java requires an enclosing LowerinfoSliceBean
                     * to create one, written as leaf.new PointcountBean().
                     */
                    public class PointcountBean {
                        /**
                         * Point_name : 点位名称1
                         * Complete_status : 1
                         */
                        String Point_name;
                        /**
                         * A String, even though the sample above shows a numeric status.
                         */
                        String Complete_status;
                        /**
                         * Not part of the sample above; like the other two fields it has package
                         * access and is null until set.
                         */
                        String Point_id;

                        public String getPoint_name() {
                            return Point_name;
                        }

                        public void setPoint_name(String point_name) {
                            Point_name = point_name;
                        }

                        public String getComplete_status() {
                            return Complete_status;
                        }

                        public void setComplete_status(String complete_status) {
                            Complete_status = complete_status;
                        }

                        public String getPoint_id() {
                            return Point_id;
                        }

                        public void setPoint_id(String point_id) {
                            Point_id = point_id;
                        }
                    }
                }
            }
        }
    }
}
