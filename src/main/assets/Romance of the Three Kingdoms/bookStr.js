{"bookname":"三国演义","author":"罗贯中","chapterList":["第一回 宴桃园豪杰三结义 斩黄巾英雄首立功","第二回 张翼德怒鞭督邮 何国舅谋诛宦竖","第三回 议温明董卓叱丁原 馈金珠李肃说吕布"],"chapterPaths":["0.txt","1.txt","2.txt"],"code":"UTF-8"}
